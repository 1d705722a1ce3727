/*
 * Part of the stand-in backend (see StandInServer): the driver's and the guide's screens.
 */
package standin;

class DriverGuideApi {
    static void register(StandInServer server) {
    }
}
