// Stand-in for the client's progress window (the real one is not available): prints its label and
// percentage on standard output.
package un.adtcommons.visual;

import javax.swing.JProgressBar;

public class ProgressBar {

	final JProgressBar bar = new JProgressBar(0, 100);
	String label = "";

	void show() {
		System.out.println(label + " " + bar.getValue() + "%");
	}
}
