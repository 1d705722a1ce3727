/*
 * Part of the stand-in backend (see StandInServer): the car company's inner system (InnerServer/*).
 */
package standin;

class InnerApi {
    static void register(StandInServer server) {
    }
}
