package backend;

class ProductHandlers extends Area {
    ProductHandlers(Server srv) {
        super(srv);
    }

    @Override
    void register() {
    }
}
