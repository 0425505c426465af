// Stand-in for the Presage ad SDK's request options (the type RequestFactory.getRequestOptions
// gives and ApiClient's posts take): no option is set.
package d;

/**
 * Options of one request to the ad server. The callers only hand it on to the client.
 */
public class z {
}
