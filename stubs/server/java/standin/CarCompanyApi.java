/*
 * Part of the stand-in backend (see StandInServer): the car company's platform screens.
 */
package standin;

class CarCompanyApi {
    static void register(StandInServer server) {
    }
}
