// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

/**
 * One backend operation (one .asmx WebMethod). It is written once and served on both bindings:
 * SOAP 1.1 and the HTTP-POST form endpoint ".../webclientsvc.asmx/Name". It returns the JSON text
 * that the service puts in its string result. A thrown exception becomes a SOAP fault / HTTP 500.
 */
public interface Op {
    String call(Req req) throws Exception;
}
