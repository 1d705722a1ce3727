/*
 * Part of the stand-in backend (see StandInServer): registers each area's endpoints.
 */
package standin;

class Api {
    static void registerAll(StandInServer server) {
        AccountApi.register(server);
        CommonApi.register(server);
        CarCompanyApi.register(server);
        InnerApi.register(server);
        AgencyApi.register(server);
        DriverGuideApi.register(server);
    }
}
