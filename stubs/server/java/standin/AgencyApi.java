/*
 * Part of the stand-in backend (see StandInServer): the travel agency's screens.
 */
package standin;

class AgencyApi {
    static void register(StandInServer server) {
    }
}
