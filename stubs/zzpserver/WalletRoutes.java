package zzpserver;

/** Wallet 区域的路径 */
class WalletRoutes {

    static void register(StandInServer s) {
    }
}
