// Stand-in for the Facebook SDK: the raw answer of a Graph request, of which the app reads nothing.
package com.facebook;

public class GraphResponse {
}
