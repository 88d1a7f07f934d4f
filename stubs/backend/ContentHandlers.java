package backend;

class ContentHandlers extends Area {
    ContentHandlers(Server srv) {
        super(srv);
    }

    @Override
    void register() {
    }
}
