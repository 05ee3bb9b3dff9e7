package zzpserver;

/** Hotel 区域的路径 */
class HotelRoutes {

    static void register(StandInServer s) {
    }
}
