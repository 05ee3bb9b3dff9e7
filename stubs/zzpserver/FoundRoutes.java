package zzpserver;

/** Found 区域的路径 */
class FoundRoutes {

    static void register(StandInServer s) {
    }
}
