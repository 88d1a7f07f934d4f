package backend;

class FundHandlers extends Area {
    FundHandlers(Server srv) {
        super(srv);
    }

    @Override
    void register() {
    }
}
