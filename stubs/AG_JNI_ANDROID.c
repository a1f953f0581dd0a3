/* Stand-in for the dongle library AG_JNI_ANDROID.dll: no dongle is attached;
 * protecting copies files unencrypted from $AG_PROTECT_FOLDER to $AG_OUTPUT_FOLDER. */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jint JNICALL Java_AG_1JNI_1ANDROID_AG_1CheckMaster(JNIEnv *env, jobject self) {
	return -1;
}

static int copy(const char *from, const char *to) {
	FILE *in = fopen(from, "rb"), *out = in ? fopen(to, "wb") : NULL;
	char buffer[4096];
	size_t size;
	int ok = out != NULL;
	while (ok && (size = fread(buffer, 1, sizeof buffer, in)) > 0)
		ok = fwrite(buffer, 1, size, out) == size;
	if (in)
		fclose(in);
	return out && !fclose(out) && ok;
}

JNIEXPORT jint JNICALL Java_AG_1JNI_1ANDROID_AG_1ProtectData(JNIEnv *env, jobject self,
		jstring extensions, jstring appid) {
	const char *output = getenv("AG_OUTPUT_FOLDER"), *protect = getenv("AG_PROTECT_FOLDER");
	if (!output || !*output)
		return 1;
	DIR *dir = protect && *protect ? opendir(protect) : NULL;
	if (!dir)
		return 2;
	const char *ext = (*env)->GetStringUTFChars(env, extensions, NULL);
	const char *id = (*env)->GetStringUTFChars(env, appid, NULL);
	int res = !*ext ? 3 : !*id ? 4 : 0;
	struct dirent *entry;
	char from[4096], to[4096];
	while (res == 0 && (entry = readdir(dir)) != NULL) {
		const char *dot = strrchr(entry->d_name, '.');
		if (strcmp(entry->d_name, ".") && strcmp(entry->d_name, "..") && dot && strstr(ext, dot)) {
			snprintf(from, sizeof from, "%s/%s", protect, entry->d_name);
			snprintf(to, sizeof to, "%s/%s", output, entry->d_name);
			if (!copy(from, to))
				res = 5;
		}
	}
	closedir(dir);
	(*env)->ReleaseStringUTFChars(env, extensions, ext);
	(*env)->ReleaseStringUTFChars(env, appid, id);
	return res;
}
