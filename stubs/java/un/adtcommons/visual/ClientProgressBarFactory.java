// Stand-in for the client's progress bar helpers (the real ones are not available): drive a
// ProgressBar, which prints what it shows.
package un.adtcommons.visual;

import javax.swing.JProgressBar;

public class ClientProgressBarFactory {

	public static JProgressBar getProgressBar(ProgressBar p) {
		return p.bar;
	}

	public static void setValue(int percent, ProgressBar p) {
		p.bar.setValue(percent);
		p.show();
	}

	public static void setLabel(String label, ProgressBar p) {
		p.label = label;
		p.show();
	}

	public static void hideProgressBar(ProgressBar p) {
		System.out.println(p.label + " done");
	}
}
