/* libjavaenc: com.quavorix.Enc.javaenc. Algorithm 1 signs the request body with HMAC-SHA512
 * (lower-case hex), keyed by the merchant key on the first line of the key file (TextSecret). */
#include <jni.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_quavorix_Enc_javaenc(JNIEnv *env, jclass cls, jint algorithm, jstring body, jstring keyFile) {
	char key[4096], hex[129];
	unsigned char mac[64];
	size_t kn = 0;
	int i;
	if (algorithm != 1) return NULL;
	const char *path = (*env)->GetStringUTFChars(env, keyFile, NULL);
	FILE *f = fopen(path, "rb");
	(*env)->ReleaseStringUTFChars(env, keyFile, path);
	if (f == NULL) return NULL;
	if (fgets(key, sizeof key, f)) kn = strcspn(key, "\n");
	fclose(f);
	jmethodID getBytes = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, body), "getBytes", "(Ljava/lang/String;)[B");
	jbyteArray utf8 = (*env)->CallObjectMethod(env, body, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
	jbyte *msg = (*env)->GetByteArrayElements(env, utf8, NULL);
	HMAC(EVP_sha512(), key, (int) kn, (const unsigned char *) msg, (size_t) (*env)->GetArrayLength(env, utf8), mac, NULL);
	(*env)->ReleaseByteArrayElements(env, utf8, msg, JNI_ABORT);
	for (i = 0; i < 64; i++) sprintf(hex + 2 * i, "%02x", mac[i]);
	return (*env)->NewStringUTF(env, hex);
}
