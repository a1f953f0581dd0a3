/*
 * Command-line entry that runs native data protection on Windows and reports the result in
 * dialogs. args[0] is the application ID and args[1] the file extensions. It first checks for a
 * master dongle and, if none is found, asks whether to continue with a demo batch code. The native
 * return code is then mapped to a message. On Mac, Unix-like or Solaris systems it only shows an
 * unsupported message.
 */
import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class ProtectDataAppletANDROID extends JApplet {
	public static void main(String[] args) {
		if (args.length < 2) {
			JOptionPane.showMessageDialog(null,
					"Please provide all arguments");
			return;
		}
		// Starts at 1, so if the native call throws, the exception is swallowed and the "Output
		// Folder" error is shown.
		int res = 1;
		AG_JNI_ANDROID ag = new AG_JNI_ANDROID();
		// Lowercased so the substring checks below match names such as "Windows 10" or "Linux".
		String OS = System.getProperty("os.name").toLowerCase();
		if (OS.indexOf("win") >= 0) {
			try {
				// Only -1 counts as "no master"; any other value goes straight to protection.
				if (ag.AG_CheckMaster() == -1) {
					if (JOptionPane
							.showConfirmDialog(null,
									"No valid master dongle detected, continue with DEMO batch code?",
									"Warning", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						// Extensions come from args[1] and the application ID from args[0], the
						// reverse of the parameter order.
						res = ag.AG_ProtectData(args[1], args[0]);
					} else {
						return;
					}
				} else {
					res = ag.AG_ProtectData(args[1], args[0]);
				}
			} catch (Exception e) {
			}
			// Codes outside 0 to 5 produce no dialog at all.
			if (res == 0) {
				JOptionPane.showMessageDialog(null,
						"Data sucessfully Protected");
			} else if (res == 5 || res == 1) {
				JOptionPane.showMessageDialog(null,
						"ERROR : Output Folder is not selected");
			} else if (res == 2) {
				JOptionPane.showMessageDialog(null,
						"ERROR : Folder to Protect is not selected");
			} else if (res == 3) {
				JOptionPane.showMessageDialog(null,
						"ERROR : Please specify extensions of files to protect");
			} else if (res == 4) {
				JOptionPane.showMessageDialog(null,
						"ERROR : Application ID not entered");
			}

		} else if (OS.indexOf("mac") >= 0) {
			JOptionPane
					.showMessageDialog(null,
							"ERROR : This operation not supported on Mac operating system");
		} else if (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0
				|| OS.indexOf("aix") >= 0) {
			JOptionPane
					.showMessageDialog(null,
							"ERROR : This operation not supported on Unix operating system");
		} else if (OS.indexOf("sunos") >= 0) {
			JOptionPane
					.showMessageDialog(null,
							"ERROR : This operation not supported on Solaris operating system");

		}
	}

}
