package zzpserver;

/** Account 区域的路径 */
class AccountRoutes {

    static void register(StandInServer s) {
    }
}
