/* Stand-in for the game's native library "game" (the cocos2d-x game is not rebuilt here):
   it writes what the Java side tells it into the Android log, tag "game". */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_jellycrash_IAPListener_NotifyGoodsInfoMM(
		JNIEnv *env, jobject self, jstring strBuy, jstring goodIndex) {
	const char *buy = (*env)->GetStringUTFChars(env, strBuy, NULL);
	const char *index = (*env)->GetStringUTFChars(env, goodIndex, NULL);
	char text[128];
	snprintf(text, sizeof text, "NotifyGoodsInfoMM %s %s", buy, index);
	(*env)->ReleaseStringUTFChars(env, strBuy, buy);
	(*env)->ReleaseStringUTFChars(env, goodIndex, index);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}
