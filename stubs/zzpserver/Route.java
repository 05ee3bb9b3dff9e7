// Stand-in for the app's own server (which can't be had here): Route.
package zzpserver;

/** 一个路径的处理：由请求和内存中的数据算出回答。 */
public interface Route {
    Reply handle(Req req) throws Exception;
}
