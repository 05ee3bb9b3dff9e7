package zzpserver;

/** Publish 区域的路径 */
class PublishRoutes {

    static void register(StandInServer s) {
    }
}
