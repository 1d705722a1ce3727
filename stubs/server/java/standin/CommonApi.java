/*
 * Part of the stand-in backend (see StandInServer): the shared screens (demands, empty cars, messages, the map, the people on an order) and the passenger's orders.
 */
package standin;

class CommonApi {
    static void register(StandInServer server) {
    }
}
