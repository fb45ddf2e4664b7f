/*
 * Stand-in for the maker's native library "vpnu-utils" (libvpnu-utils.so), loaded by
 * com.dordezo.androidkeepsolidcommon.commonsdk.utils.jni.VPNUUtils. Only getHMACSHA1String is used by the SDK:
 * it signs every request body (X-DordeZo-Authorization) as lowercase hex HMAC-SHA1 keyed with the app secret.
 */
#include <jni.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>

/* UTF-8 bytes of a Java string (String.getBytes("UTF-8")), or NULL */
static jbyteArray utf8(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring to_hex(JNIEnv *env, const unsigned char *data, size_t len) {
    static const char digits[] = "0123456789abcdef";
    char hex[2 * len + 1];
    for (size_t i = 0; i < len; i++) {
        hex[2 * i] = digits[data[i] >> 4];
        hex[2 * i + 1] = digits[data[i] & 15];
    }
    hex[2 * len] = 0;
    return (*env)->NewStringUTF(env, hex);
}

/* getHMACSHA1String(str, key): hex HMAC-SHA1 of the UTF-8 bytes of str (1st argument) with key (2nd argument) */
JNIEXPORT jstring JNICALL Java_com_dordezo_androidkeepsolidcommon_commonsdk_utils_jni_VPNUUtils_getHMACSHA1String(
        JNIEnv *env, jclass cls, jstring str, jstring key) {
    jbyteArray msg = utf8(env, str), k = utf8(env, key);
    if (msg == NULL || k == NULL) return NULL;
    jsize msgLen = (*env)->GetArrayLength(env, msg), kLen = (*env)->GetArrayLength(env, k);
    jbyte *msgBytes = (*env)->GetByteArrayElements(env, msg, NULL), *kBytes = (*env)->GetByteArrayElements(env, k, NULL);
    unsigned char mac[EVP_MAX_MD_SIZE];
    unsigned int macLen = 0;
    HMAC(EVP_sha1(), kBytes, kLen, (unsigned char *) msgBytes, msgLen, mac, &macLen);
    (*env)->ReleaseByteArrayElements(env, msg, msgBytes, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, k, kBytes, JNI_ABORT);
    return to_hex(env, mac, macLen);
}

/* digest_to_hex_string(digest): the digest's bytes as lowercase hex */
JNIEXPORT jstring JNICALL Java_com_dordezo_androidkeepsolidcommon_commonsdk_utils_jni_VPNUUtils_digest_1to_1hex_1string(
        JNIEnv *env, jclass cls, jstring digest) {
    jbyteArray bytes = utf8(env, digest);
    if (bytes == NULL) return NULL;
    jsize len = (*env)->GetArrayLength(env, bytes);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    jstring hex = to_hex(env, (unsigned char *) data, len);
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    return hex;
}

/* unused by the SDK */
JNIEXPORT jstring JNICALL Java_com_dordezo_androidkeepsolidcommon_commonsdk_utils_jni_VPNUUtils_sha1_1hmac_1raw(
        JNIEnv *env, jclass cls, jstring key, jstring message) {
    return NULL;
}

/* unused by the SDK */
JNIEXPORT jstring JNICALL Java_com_dordezo_androidkeepsolidcommon_commonsdk_utils_jni_VPNUUtils_sha256_1pbkdf2_1password_1generate(
        JNIEnv *env, jclass cls, jstring password, jint len) {
    return NULL;
}
