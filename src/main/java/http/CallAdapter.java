/*
 * adapt turns a Chain, exposing request, proceed and its Call, into a Response.
 */
package http;

public interface CallAdapter {
    Response adapt(Chain chain);
    interface Chain {
        Request request();
        Response proceed(Request request);
        Call call(); } }
