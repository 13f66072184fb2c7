/* JNI glue for com.telsanix.utils.JNIMp3Encode over LAME: one encoder at a time. */
#include <jni.h>
#include <stdlib.h>
#include <lame/lame.h>

static lame_global_flags *lame = NULL;

/* Called as init(channels, sampleRate, bitRate in kbps). */
JNIEXPORT void JNICALL Java_com_telsanix_utils_JNIMp3Encode_init(JNIEnv *env, jobject obj,
		jint channels, jint sampleRate, jint bitRate)
{
	if (lame != NULL)
		lame_close(lame);
	lame = lame_init();
	lame_set_num_channels(lame, channels);
	lame_set_in_samplerate(lame, sampleRate);
	lame_set_out_samplerate(lame, sampleRate);
	lame_set_brate(lame, bitRate);
	lame_init_params(lame);
}

/* Encodes samples PCM values (mono) and returns the MP3 bytes ready so far, possibly none. */
JNIEXPORT jbyteArray JNICALL Java_com_telsanix_utils_JNIMp3Encode_encode(JNIEnv *env, jobject obj,
		jshortArray buffer, jint samples)
{
	int size = samples * 5 / 4 + 7200;
	unsigned char *mp3 = malloc(size);
	jshort *pcm = (*env)->GetShortArrayElements(env, buffer, NULL);
	int n = lame_encode_buffer(lame, pcm, pcm, samples, mp3, size);
	(*env)->ReleaseShortArrayElements(env, buffer, pcm, JNI_ABORT);
	if (n < 0)
		n = 0;
	jbyteArray out = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) mp3);
	free(mp3);
	return out;
}

/* The stream is written by encode only; the last partial frame is dropped here. */
JNIEXPORT void JNICALL Java_com_telsanix_utils_JNIMp3Encode_destroy(JNIEnv *env, jobject obj)
{
	if (lame != NULL) {
		lame_close(lame);
		lame = NULL;
	}
}
