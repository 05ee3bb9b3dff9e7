package zzpserver;

/** Order 区域的路径 */
class OrderRoutes {

    static void register(StandInServer s) {
    }
}
