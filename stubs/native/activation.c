/*
 * Stand-in for the host program's native activation library (libactivation), which the wizard
 * loads from <root>/bin/<arch>/ through com.mathworks.activation.nativefcns.
 * It can verify no licence: GetExpireDays reports "no licence" (-1) when the file is missing and
 * "expired" (-10) when it exists, never a day count.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define LICENSE_EXPIRED (-10)
#define LICENSE_NONE (-1)

static void append(JNIEnv *env, jobject buffer, const char *text)
{
    jclass cls = (*env)->GetObjectClass(env, buffer);
    jmethodID mid = (*env)->GetMethodID(env, cls, "append",
                                        "(Ljava/lang/String;)Ljava/lang/StringBuffer;");
    jstring str = (*env)->NewStringUTF(env, text);
    (*env)->CallObjectMethod(env, buffer, mid, str);
    (*env)->DeleteLocalRef(env, str);
}

/* Host id in hex to the first buffer (Linux) and the fourth (Windows), host name to the third. */
JNIEXPORT jint JNICALL Java_com_mathworks_activation_nativefcns_GetHostId(
    JNIEnv *env, jclass cls, jobject binaryId, jobject vendorId, jobject hostId, jobject host)
{
    char hex[32];
    char name[256] = "";
    snprintf(hex, sizeof hex, "%08lx", (unsigned long)gethostid() & 0xffffffffUL);
    gethostname(name, sizeof name - 1);
    append(env, binaryId, hex);
    append(env, hostId, name);
    append(env, host, hex);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_mathworks_activation_nativefcns_GetExpireDays(
    JNIEnv *env, jclass cls, jstring path)
{
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    int exists = access(file, F_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, path, file);
    return exists ? LICENSE_EXPIRED : LICENSE_NONE;
}

/* Option "w" makes the file or folder writable by its owner. */
JNIEXPORT void JNICALL Java_com_mathworks_activation_nativefcns_changeFileAttribute(
    JNIEnv *env, jclass cls, jstring path, jstring option)
{
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    const char *opt = (*env)->GetStringUTFChars(env, option, NULL);
    struct stat st;
    if (strcmp(opt, "w") == 0 && stat(file, &st) == 0) {
        chmod(file, st.st_mode | S_IWUSR);
    }
    (*env)->ReleaseStringUTFChars(env, option, opt);
    (*env)->ReleaseStringUTFChars(env, path, file);
}

/* True when a process of the host program runs: one whose executable lies in an install root's
 * bin/glnxa64 folder, found by scanning /proc. */
JNIEXPORT jboolean JNICALL Java_com_mathworks_activation_nativefcns_isMatlabRunning(
    JNIEnv *env, jclass cls)
{
    jboolean running = JNI_FALSE;
    DIR *proc = opendir("/proc");
    struct dirent *entry;
    while (proc != NULL && !running && (entry = readdir(proc)) != NULL) {
        char path[300];
        char exe[4096];
        ssize_t n;
        snprintf(path, sizeof path, "/proc/%s/exe", entry->d_name);
        n = readlink(path, exe, sizeof exe - 1);
        if (n > 0) {
            exe[n] = '\0';
            running = strstr(exe, "/bin/glnxa64/") != NULL;
        }
    }
    if (proc != NULL) {
        closedir(proc);
    }
    return running;
}
