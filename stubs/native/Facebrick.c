/* Stand-in for the game's native library (libFacebrick): each native that the Java side calls
   prints what it is told through System.out. libcocos2d and libcocosdenshion are built empty. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

static void sayString(JNIEnv *env, const char *name, jstring value) {
	char text[256];
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	snprintf(text, sizeof text, "game: %s(%s)", name, chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	say(env, text);
}

static void sayInt(JNIEnv *env, const char *name, jint value) {
	char text[64];
	snprintf(text, sizeof text, "game: %s(%d)", name, (int) value);
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_calrivik_Facebrick_Facebrick_setGameState(JNIEnv *env, jclass c, jint state) {
	sayInt(env, "setGameState", state);
}

JNIEXPORT void JNICALL Java_com_calrivik_Facebrick_Facebrick_SetPhoneKeyByDataBox(JNIEnv *env, jclass c, jstring phoneKey) {
	sayString(env, "SetPhoneKeyByDataBox", phoneKey);
}

JNIEXPORT void JNICALL Java_com_calrivik_Facebrick_Facebrick_SetNameByDataBox(JNIEnv *env, jclass c, jstring userName) {
	sayString(env, "SetNameByDataBox", userName);
}

JNIEXPORT void JNICALL Java_com_calrivik_Facebrick_Facebrick_DSPayReturn(JNIEnv *env, jclass c, jint payResult) {
	sayInt(env, "DSPayReturn", payResult);
}
