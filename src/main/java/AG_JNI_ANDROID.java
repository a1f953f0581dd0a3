/*
 * Wraps a native library for dongle programming, master-dongle checks, data protection and project
 * save, open and reset through JNI methods. A static initializer runs once when the class loads.
 * On Windows it extracts the bundled DLL to a temp file and loads it so the native methods can
 * resolve. On other systems nothing is loaded, and calling any native method throws
 * UnsatisfiedLinkError.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AG_JNI_ANDROID {
	static {
		try {
			String ostype = System.getProperty("os.name").toLowerCase();

			// On Windows, copy the bundled native library to a temp file and load it
			if (ostype.indexOf("win") >= 0) {
				InputStream in = AG_JNI_ANDROID.class
						.getResource("AG_JNI_ANDROID.dll").openStream();
				// System.load needs a real file path, so the DLL resource packaged with the class
				// is copied out to disk first.
				File tempfile = File.createTempFile("AG_JNI_ANDROID", ".dll");
				OutputStream out = new FileOutputStream(tempfile);
				byte[] buffer = new byte[1024];
				// Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
				int size = in.read(buffer);
				while (size != -1) {
					out.write(buffer, 0, size);
					size = in.read(buffer);
				}
				out.close();
				in.close();
				System.load(tempfile.getAbsolutePath());
			}

		} catch (Throwable e) {
			// Catching Throwable also covers link errors, so a failed load is only printed and
			// does not stop class initialization.
			e.printStackTrace();
		}

	}

	public native int AG_ProgramDongle(String magicnumber, String modelid,
			String spare, String userdata, String projectid, String counter,
			String billingcode);

	public native int AG_UpdateDongle(String magicnumber, String modelid,
			String spare, String userdata, String projectid, String counter,
			String billingcode);

	public native int AG_CheckMaster();

	public native int AG_FormatDongle();

	public native int AG_ProtectData(String extensions, String appid);

	public native String AG_masterdetail(String cnum);

	public native int AG_UpdateMaster();

	public native int AG_ProjectSave(String projectid, String magicnumber);

	public native String ProjectOpen();

	public native int AG_ProjectReset();

	public native void AG_Exit();

	/**
	 * Runs protection for ".mp4" files under application ID "TEST" and prints the raw native
	 * return code.
	 */
	public static void main(String[] args) {
		AG_JNI_ANDROID ag = new AG_JNI_ANDROID();
		System.out.println(ag.AG_ProtectData(".mp4", "TEST"));
	}

}
