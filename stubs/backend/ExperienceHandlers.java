package backend;

class ExperienceHandlers extends Area {
    ExperienceHandlers(Server srv) {
        super(srv);
    }

    @Override
    void register() {
    }
}
