/*
 * Tests run the program's main method with arguments and answer its Swing option dialogs
 * automatically, recording each dialog message for comparison. Before each test, the input and
 * output folders named by environment variables are set up: the input folder gets one .mp4 file
 * and one .txt file, and any earlier copies are removed from the output folder.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import org.junit.*;

public class ProtectDataTest {
	static final String DEMO = "No valid master dongle detected, continue with DEMO batch code?";
	static final Path IN = Path.of(System.getenv("AG_PROTECT_FOLDER")), OUT = Path.of(System.getenv("AG_OUTPUT_FOLDER"));

	@Before
	public void files() throws IOException {
		Files.createDirectories(OUT);
		// Each file holds one distinct byte, so a copied file can be matched by its content.
		Files.write(Files.createDirectories(IN).resolve("a.mp4"), new byte[] { 1 });
		Files.write(IN.resolve("b.txt"), new byte[] { 2 });
		// Removing old copies stops output left by an earlier test from passing the existence
		// checks.
		Files.deleteIfExists(OUT.resolve("a.mp4"));
		Files.deleteIfExists(OUT.resolve("b.txt"));
	}

	// runs the program, giving each of its dialogs the same answer (0 is Yes)
	static List<Object> run(int answer, String... args) {
		List<Object> shown = new ArrayList<>();
		AWTEventListener listener = e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED) {
				// Expects every opened window to be a JDialog whose first component is a
				// JOptionPane, or the cast fails.
				JOptionPane pane = (JOptionPane) ((JDialog) e.getSource()).getContentPane().getComponent(0);
				shown.add(pane.getMessage());
				// Setting the value picks that option and closes the modal dialog, so main can
				// return without a person clicking.
				pane.setValue(answer);
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
		try {
			ProtectDataAppletANDROID.main(args);
		} finally {
			// Removing the listener in finally keeps later tests from having their dialogs
			// answered too.
			Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
		}
		return shown;
	}

	@Test
	public void protectsListedFiles() throws IOException {
		// Only ".mp4" is passed as an extension, so b.txt must not be copied.
		assertEquals(List.of(DEMO, "Data sucessfully Protected"), run(0, "TEST", ".mp4"));
		assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(OUT.resolve("a.mp4")));
		assertFalse(Files.exists(OUT.resolve("b.txt")));
	}

	@Test
	public void bindingPrintsResult() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			AG_JNI_ANDROID.main(null);
		} finally {
			System.setOut(out);
		}
		assertEquals("0", printed.toString().trim());
		assertTrue(Files.exists(OUT.resolve("a.mp4")));
	}

	@Test
	public void refusals() {
		assertEquals(List.of("Please provide all arguments"), run(0, "TEST"));
		// Answer 1 declines the demo prompt, and no further dialog may follow.
		assertEquals(List.of(DEMO), run(1, "TEST", ".mp4"));
		assertEquals(List.of(DEMO, "ERROR : Please specify extensions of files to protect"), run(0, "TEST", ""));
		// setProperty returns the previous OS name, which the finally block restores for the other
		// tests.
		String os = System.setProperty("os.name", "Linux");
		try {
			assertEquals(List.of("ERROR : This operation not supported on Unix operating system"), run(0, "TEST", ".mp4"));
		} finally {
			System.setProperty("os.name", os);
		}
	}
}
