/*
 * Stand-in for libgameEngine, the game's native engine, which is not part of this project.
 * It gives Aaa's native methods a body: it keeps what it is handed, logs each call with its
 * arguments through android.util.Log (tag "gameEngine"), and gameRender answers true (keep
 * running). It plays no game.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static jobject activity, sfx, save;
static char apkPath[1024];
static int screenWidth, screenHeight;

static void logCall(JNIEnv *env, const char *format, ...)
{
	char text[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(text, sizeof text, format, args);
	va_end(args);
	/* FindClass in a native method looks in the loader of that method's class, Aaa's */
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "gameEngine");
	jstring msg = (*env)->NewStringUTF(env, text);
	(*env)->CallStaticIntMethod(env, log, info, tag, msg);
	(*env)->DeleteLocalRef(env, msg);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

static jobject keep(JNIEnv *env, jobject old, jobject given)
{
	if (old != NULL)
		(*env)->DeleteGlobalRef(env, old);
	return (*env)->NewGlobalRef(env, given);
}

JNIEXPORT void JNICALL Java_peldelin_defence_lite_en_Aaa_sendMsgToJni(JNIEnv *env, jobject thiz,
		jint messageID, jstring data)
{
	const char *chars = data ? (*env)->GetStringUTFChars(env, data, NULL) : NULL;
	logCall(env, "sendMsgToJni %d %s", messageID, chars ? chars : "null");
	if (chars)
		(*env)->ReleaseStringUTFChars(env, data, chars);
}

JNIEXPORT void JNICALL Java_peldelin_defence_lite_en_Aaa_paypalComplete(JNIEnv *env, jobject thiz,
		jint serId)
{
	logCall(env, "paypalComplete %d", serId);
}

JNIEXPORT void JNICALL Java_peldelin_defence_lite_en_Aaa_backBtnListener(JNIEnv *env, jobject thiz)
{
	logCall(env, "backBtnListener");
}

JNIEXPORT jboolean JNICALL Java_peldelin_defence_lite_en_Aaa_gameRender(JNIEnv *env, jobject thiz,
		jintArray nodes)
{
	jint in[13] = {0};
	if (nodes != NULL && (*env)->GetArrayLength(env, nodes) >= 13)
		(*env)->GetIntArrayRegion(env, nodes, 0, 13, in);
	logCall(env, "gameRender down %d %d %d move %d %d %d up %d %d %d",
			in[0], in[1], in[2], in[5], in[6], in[7], in[10], in[11], in[12]);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_peldelin_defence_lite_en_Aaa_getObjActivity(JNIEnv *env, jobject thiz,
		jobject given)
{
	activity = keep(env, activity, given);
	logCall(env, "getObjActivity");
}

JNIEXPORT void JNICALL Java_peldelin_defence_lite_en_Aaa_getObjSfx(JNIEnv *env, jobject thiz,
		jobject given)
{
	sfx = keep(env, sfx, given);
	logCall(env, "getObjSfx");
}

JNIEXPORT void JNICALL Java_peldelin_defence_lite_en_Aaa_getObjSave(JNIEnv *env, jobject thiz,
		jobject given)
{
	save = keep(env, save, given);
	logCall(env, "getObjSave");
}

JNIEXPORT void JNICALL Java_peldelin_defence_lite_en_Aaa_initGame(JNIEnv *env, jobject thiz,
		jstring log)
{
	apkPath[0] = '\0';
	if (log != NULL) {
		const char *chars = (*env)->GetStringUTFChars(env, log, NULL);
		snprintf(apkPath, sizeof apkPath, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, log, chars);
	}
	logCall(env, "initGame %s", apkPath);
}

JNIEXPORT void JNICALL Java_peldelin_defence_lite_en_Aaa_resizeScreen(JNIEnv *env, jobject thiz,
		jint width, jint height)
{
	screenWidth = width;
	screenHeight = height;
	logCall(env, "resizeScreen %d %d", screenWidth, screenHeight);
}

JNIEXPORT void JNICALL Java_peldelin_defence_lite_en_Aaa_ShareComplete(JNIEnv *env, jobject thiz,
		jboolean success)
{
	logCall(env, "ShareComplete %s", success ? "true" : "false");
}
