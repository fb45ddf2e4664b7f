/*
 * Stand-in for the maker's native library "rotator-plus" (librotator-plus.so), loaded by
 * com.dordezo.androidkeepsolidcommon.commonsdk.transport.jni.UrlRotator. The original probes the maker's backend hosts;
 * this one returns the backend named by the Java system property "vpnu.backend.url", or else the environment
 * variable VPNU_BACKEND_URL (a base such as http://127.0.0.1), as "<base>/api/v1" for the auth, api and simplex URLs.
 * Unset or empty: null, which turns URL rotation off.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jobject backend_urls(JNIEnv *env) {
    char base[1024] = "";
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                             (*env)->NewStringUTF(env, "vpnu.backend.url"));
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        strncpy(base, chars, sizeof(base) - 1);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    } else if (getenv("VPNU_BACKEND_URL") != NULL) {
        strncpy(base, getenv("VPNU_BACKEND_URL"), sizeof(base) - 1);
    }
    size_t len = strlen(base);
    while (len > 0 && base[len - 1] == '/') base[--len] = 0;
    if (len == 0) return NULL;

    char url[sizeof(base) + 8];
    strcpy(url, base);
    strcat(url, "/api/v1");
    jclass results = (*env)->FindClass(env, "com/dordezo/androidkeepsolidcommon/commonsdk/transport/entities/UrlRotatorResults");
    jmethodID init = (*env)->GetMethodID(env, results, "<init>", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    jstring u = (*env)->NewStringUTF(env, url);
    return (*env)->NewObject(env, results, init, u, u, u);
}

/* getUrls(caBundlePath): the backend URLs; the CA bundle is not needed to name them */
JNIEXPORT jobject JNICALL Java_com_dordezo_androidkeepsolidcommon_commonsdk_transport_jni_UrlRotator_getUrls(
        JNIEnv *env, jclass cls, jstring caBundlePath) {
    return backend_urls(env);
}

/* getLiteUrl(path): the same results (UrlRotatorLite reads the api URL) */
JNIEXPORT jobject JNICALL Java_com_dordezo_androidkeepsolidcommon_commonsdk_transport_jni_UrlRotator_getLiteUrl(
        JNIEnv *env, jclass cls, jstring path) {
    return backend_urls(env);
}
