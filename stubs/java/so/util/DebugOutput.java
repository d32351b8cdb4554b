// Stand-in for the framework's debug trace (the real one is not available): prints to standard error.
package so.util;

public class DebugOutput {

	public static void print(String text) {
		System.err.println(text);
	}
}
