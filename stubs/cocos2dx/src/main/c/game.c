/* Stand-in for the Cocos2d-x game's native library "game": it loads and runs no game. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
