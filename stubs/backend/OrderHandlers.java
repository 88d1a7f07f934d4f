package backend;

class OrderHandlers extends Area {
    OrderHandlers(Server srv) {
        super(srv);
    }

    @Override
    void register() {
    }
}
