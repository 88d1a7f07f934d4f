package backend;

class TopicHandlers extends Area {
    TopicHandlers(Server srv) {
        super(srv);
    }

    @Override
    void register() {
    }
}
