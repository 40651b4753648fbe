// Part of the stand-in backend (stubs/server); not the real server. The registration list: one line per area's endpoints.
package stubserver;

final class Endpoints {
    static void registerAll(StubServer server) {
        ConfigEndpoints.register(server);
        ChatEndpoints.register(server);
        LoginEndpoints.register(server);
        HomeEndpoints.register(server);
        ScripsEndpoints.register(server);
        ElectricityEndpoints.register(server);
        ContractEndpoints.register(server);
        ProfileEndpoints.register(server);
        ServicesEndpoints.register(server);
        RoomEndpoints.register(server);
        SubletEndpoints.register(server);
    }
}
