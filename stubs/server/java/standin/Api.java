/*
 * Part of the stand-in backend (see StandInServer): registers each area's endpoints.
 */
package standin;

class Api {
    static void registerAll(StandInServer server) {
    }
}
