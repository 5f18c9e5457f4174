/*
 * Stand-in for the app's native library "longevity" (liblongevity.so), which
 * com.obranor.core.managers.NativeManager loads with System.loadLibrary("longevity") and calls
 * through its `external fun`s (instance methods, so each JNI function takes the NativeManager
 * object as its second argument).
 *
 * Written from NativeManager's declarations and its callers (ScoreData, ObraNorDataManager,
 * HomeViewModel, BodyCompositionReport, DexaReportBuilder, LeaderboardRepository, PdfReportGenerator).
 * Every value is computed from the arguments by the plain formula named above each function; the
 * reference numbers below are this stand-in's own, not clinical data.
 *
 * Conventions read off the callers:
 *  - gender 0 is male, 1 is female (NativeManager.optimalMaximumBodyFatPercent); any other value
 *    takes the midpoint of the two;
 *  - a measurement of -1.0 (any negative value) means "not measured" and is left out;
 *  - fat is a fraction of total mass (0.25), lean and total are masses whose quotient is the
 *    lean fraction, visceral fat is a mass in pounds (the app's mass unit), VO2max is ml/kg/min,
 *    resting heart rate is bpm;
 *  - the score callers pass (gender, age, fat, lean, total, rhr, vo2max, visceral, ...) in the
 *    positions NativeManager names otherwise (bodyScore, cadGain, ...); the positions count here.
 *
 * Built by tools/android-build.sh with the machine's gcc into target/native/liblongevity.so.
 */
#include <jni.h>
#include <math.h>
#include <string.h>

enum deck { FAT_PCT, LEAN_FRACTION, VISCERAL_LB, VO2MAX, RHR, AG_RATIO, UNKNOWN };

/* 0.0 for gender 0 (male), 1.0 for gender 1 (female), 0.5 for any other value. */
static double female_weight(jint gender) {
    return gender == 1 ? 1.0 : gender == 0 ? 0.0 : 0.5;
}

/* Reference tables are straight lines in age, kept within 18..90 years. */
static double years_past_20(double age) {
    if (age < 18.0) age = 18.0;
    if (age > 90.0) age = 90.0;
    return age - 20.0;
}

/* Peer mean of a measurement: a base value for men, a shift for women, a slope per year of age. */
static double peer_mean(enum deck d, jint gender, double age) {
    double f = female_weight(gender), y = years_past_20(age);
    switch (d) {
        case FAT_PCT:       return 0.18 + 0.10 * f + 0.0015 * y;
        case LEAN_FRACTION: return 0.78 - 0.10 * f - 0.0015 * y;
        case VISCERAL_LB:   return fmax(0.22, 1.10 - 0.44 * f + 0.033 * y);
        case VO2MAX:        return fmax(15.0, 46.0 - 8.0 * f - 0.35 * y);
        case RHR:           return 66.0 + 3.0 * f + 0.05 * y;
        case AG_RATIO:      return 1.00 - 0.20 * f + 0.004 * y;
        default:            return -1.0;
    }
}

/* Peer standard deviation of a measurement. */
static double peer_sd(enum deck d, jint gender) {
    double f = female_weight(gender);
    switch (d) {
        case FAT_PCT:       return 0.06;
        case LEAN_FRACTION: return 0.06;
        case VISCERAL_LB:   return 0.77;
        case VO2MAX:        return 7.0 - 1.0 * f;
        case RHR:           return 9.0;
        case AG_RATIO:      return 0.15;
        default:            return 1.0;
    }
}

/* +1 where a higher value is worse (fat, visceral fat, heart rate, android/gynoid ratio), -1 where a
 * higher value is better (lean fraction, VO2max). */
static double worse_direction(enum deck d) {
    return (d == LEAN_FRACTION || d == VO2MAX) ? -1.0 : 1.0;
}

/* Optimal value: one peer standard deviation from the peer mean, on the healthy side. */
static double optimal_value(enum deck d, jint gender, double age) {
    return peer_mean(d, gender, age) - worse_direction(d) * peer_sd(d, gender);
}

/* Distance from optimal in standard deviations, positive on the unhealthy side:
 * (stat - optimal) / sd * direction. */
static double distance_from_optimal(enum deck d, jint gender, double age, double stat) {
    return (stat - optimal_value(d, gender, age)) / peer_sd(d, gender) * worse_direction(d);
}

/* z-score against peers, positive on the unhealthy side: (value - mean) / sd * direction. */
static double unhealthy_z(enum deck d, jint gender, double age, double value) {
    return (value - peer_mean(d, gender, age)) / peer_sd(d, gender) * worse_direction(d);
}

/* Deck names as the callers spell them ("vo₂max" with U+2082, UTF-8 E2 82 82). */
static enum deck deck_of(JNIEnv *env, jstring name) {
    enum deck d = UNKNOWN;
    if (name == NULL) return d;
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    if (s == NULL) return d;
    if (strcmp(s, "fatPct") == 0) d = FAT_PCT;
    else if (strcmp(s, "leanMass") == 0) d = LEAN_FRACTION;
    else if (strcmp(s, "visceralFatMass") == 0) d = VISCERAL_LB;
    else if (strcmp(s, "vo\xe2\x82\x82max") == 0 || strcmp(s, "vo2max") == 0) d = VO2MAX;
    else if (strcmp(s, "rhr") == 0) d = RHR;
    else if (strcmp(s, "agRatio") == 0) d = AG_RATIO;
    (*env)->ReleaseStringUTFChars(env, name, s);
    return d;
}

/* The measured factors of one call, each -1 when not measured. */
struct measures { double fat, lean_fraction, rhr, vo2max, visceral; };

static struct measures measures_of(double fat, double lean, double total, double rhr, double vo2max,
                                   double visceral) {
    struct measures m;
    m.fat = fat;
    m.lean_fraction = (lean >= 0.0 && total > 0.0) ? lean / total : -1.0;
    m.rhr = rhr;
    m.vo2max = vo2max;
    m.visceral = visceral;
    return m;
}

/* Factor score 100 / (1 + max(0, distance from optimal)): 100 at or beyond the optimum, 50 at the
 * peer mean. Adds it to *sum and counts it when the value is measured. */
static void add_factor_score(double *sum, int *count, enum deck d, jint gender, double age, double value) {
    if (value < 0.0) return;
    *sum += 100.0 / (1.0 + fmax(0.0, distance_from_optimal(d, gender, age, value)));
    (*count)++;
}

/* Adds weight * unhealthy z-score to *sum and counts it when the value is measured. */
static void add_z(double *sum, int *count, double weight, enum deck d, jint gender, double age, double value) {
    if (value < 0.0) return;
    *sum += weight * unhealthy_z(d, gender, age, value);
    (*count)++;
}

/* Life expectancy at birth: 76 years plus 5 for women. */
static double life_expectancy_at_birth(jint gender) {
    return 76.0 + 5.0 * female_weight(gender);
}

/* Nothing to prepare: every value is computed from the arguments of each call. */
JNIEXPORT void JNICALL
Java_com_obranor_core_managers_NativeManager_initLongevityScore(JNIEnv *env, jobject self) {
    (void) env; (void) self;
}

/* stat = optimal + direction * distance * sd (the inverse of getDistanceFromOptimal). */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_getStatFromDistance(JNIEnv *env, jobject self, jstring deck,
                                                                 jint gender, jint age, jdouble distance) {
    (void) self;
    enum deck d = deck_of(env, deck);
    if (d == UNKNOWN) return -1.0;
    return optimal_value(d, gender, age) + worse_direction(d) * distance * peer_sd(d, gender);
}

/* distance = (stat - optimal) / sd * direction: 0 at the optimum, 1 at the peer mean. */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_getDistanceFromOptimal(JNIEnv *env, jobject self, jstring deck,
                                                                    jint gender, jint age, jdouble stat) {
    (void) self;
    enum deck d = deck_of(env, deck);
    if (d == UNKNOWN) return -1.0;
    return distance_from_optimal(d, gender, age, stat);
}

/* e0 = 76 + 5 * (gender is female). */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_getLifeExpectancyForGender(JNIEnv *env, jobject self, jint gender) {
    (void) env; (void) self;
    return life_expectancy_at_birth(gender);
}

/* Expected age at death for someone alive at `age`: age + 10 * ln(1 + exp((e0 - age) / 10)),
 * which is about e0 at birth and never below the age reached. */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_getLifeExpectancyForGenderAndAge(JNIEnv *env, jobject self,
                                                                              jint gender, jint age) {
    (void) env; (void) self;
    double e0 = life_expectancy_at_birth(gender);
    return age + 10.0 * log1p(exp((e0 - age) / 10.0));
}

/* Mean of the factor scores 100 / (1 + max(0, distance from optimal)) over the measured fat
 * fraction, lean fraction, resting heart rate, VO2max and visceral fat; -1 when none is measured.
 * Ethnicity does not enter. */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_getLongevityScoreForGender(
        JNIEnv *env, jobject self, jint gender, jdouble age, jdouble fat, jdouble lean, jdouble total,
        jdouble rhr, jdouble vo2max, jdouble visceral, jstring ethnicity) {
    (void) env; (void) self; (void) ethnicity;
    struct measures m = measures_of(fat, lean, total, rhr, vo2max, visceral);
    double sum = 0.0; int count = 0;
    add_factor_score(&sum, &count, FAT_PCT, gender, age, m.fat);
    add_factor_score(&sum, &count, LEAN_FRACTION, gender, age, m.lean_fraction);
    add_factor_score(&sum, &count, RHR, gender, age, m.rhr);
    add_factor_score(&sum, &count, VO2MAX, gender, age, m.vo2max);
    add_factor_score(&sum, &count, VISCERAL_LB, gender, age, m.visceral);
    return count == 0 ? -1.0 : sum / count;
}

/* Type 2 diabetes risk in percent, a logistic curve 100 / (1 + exp(-L)) with
 * L = -4.5 + 0.04 * age + 0.8 z(fat) + 0.4 z(lean) + 0.4 z(rhr) + 0.6 z(vo2max) + 0.8 z(visceral),
 * each z the unhealthy-side peer z-score of a measured factor (unmeasured ones add nothing). */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_getType2DiabetesRiskScoreForGender(
        JNIEnv *env, jobject self, jint gender, jdouble age, jdouble fat, jdouble lean, jdouble total,
        jdouble rhr, jdouble vo2max, jdouble visceral) {
    (void) env; (void) self;
    struct measures m = measures_of(fat, lean, total, rhr, vo2max, visceral);
    double logit = -4.5 + 0.04 * fmax(0.0, age); int count = 0;
    add_z(&logit, &count, 0.8, FAT_PCT, gender, age, m.fat);
    add_z(&logit, &count, 0.4, LEAN_FRACTION, gender, age, m.lean_fraction);
    add_z(&logit, &count, 0.4, RHR, gender, age, m.rhr);
    add_z(&logit, &count, 0.6, VO2MAX, gender, age, m.vo2max);
    add_z(&logit, &count, 0.8, VISCERAL_LB, gender, age, m.visceral);
    return 100.0 / (1.0 + exp(-logit));
}

/* Peer mean of a measurement at this gender and age; "leanMass" as a percent (the callers use it
 * as one), the others in their own units (fat and android/gynoid as fractions, visceral in kg). */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_peerAverageForBodyComp(JNIEnv *env, jobject self, jstring stat,
                                                                    jint gender, jint age) {
    (void) self;
    enum deck d = deck_of(env, stat);
    if (d == UNKNOWN) return -1.0;
    double mean = peer_mean(d, gender, age);
    return d == LEAN_FRACTION ? mean * 100.0 : mean;
}

/* Standard deviations of a resting heart rate from the peer mean: (rhr - mean) / sd. */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_getRhrStdDev(JNIEnv *env, jobject self, jint gender, jint age,
                                                          jdouble rhr) {
    (void) env; (void) self;
    return (rhr - peer_mean(RHR, gender, age)) / peer_sd(RHR, gender);
}

/* Standard deviations of a VO2max from the peer mean: (vo2max - mean) / sd. */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_getVo2MaxStdDev(JNIEnv *env, jobject self, jint gender, jint age,
                                                             jdouble vo2max) {
    (void) env; (void) self;
    return (vo2max - peer_mean(VO2MAX, gender, age)) / peer_sd(VO2MAX, gender);
}

/* Body composition score 0..100: mean of the factor scores 100 / (1 + max(0, distance from
 * optimal)) over the measured fat fraction, lean fraction and visceral fat; -1 when none is
 * measured (ObraNorDataManager then falls back to the longevity score). */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_calculateBodyCompScore(
        JNIEnv *env, jobject self, jint gender, jdouble age, jdouble fat, jdouble lean, jdouble total,
        jdouble visceral) {
    (void) env; (void) self;
    struct measures m = measures_of(fat, lean, total, -1.0, -1.0, visceral);
    double sum = 0.0; int count = 0;
    add_factor_score(&sum, &count, FAT_PCT, gender, age, m.fat);
    add_factor_score(&sum, &count, LEAN_FRACTION, gender, age, m.lean_fraction);
    add_factor_score(&sum, &count, VISCERAL_LB, gender, age, m.visceral);
    return count == 0 ? -1.0 : sum / count;
}

/* Biological age: age + 5 * (mean unhealthy-side peer z-score of the measured fat fraction, lean
 * fraction, resting heart rate, VO2max and visceral fat), not below 0; the plain age when nothing
 * is measured. Ethnicity does not enter. */
JNIEXPORT jdouble JNICALL
Java_com_obranor_core_managers_NativeManager_getBioAge(
        JNIEnv *env, jobject self, jint gender, jdouble age, jdouble fat, jdouble lean, jdouble total,
        jdouble rhr, jdouble vo2max, jdouble visceral, jstring ethnicity) {
    (void) env; (void) self; (void) ethnicity;
    struct measures m = measures_of(fat, lean, total, rhr, vo2max, visceral);
    double sum = 0.0; int count = 0;
    add_z(&sum, &count, 1.0, FAT_PCT, gender, age, m.fat);
    add_z(&sum, &count, 1.0, LEAN_FRACTION, gender, age, m.lean_fraction);
    add_z(&sum, &count, 1.0, RHR, gender, age, m.rhr);
    add_z(&sum, &count, 1.0, VO2MAX, gender, age, m.vo2max);
    add_z(&sum, &count, 1.0, VISCERAL_LB, gender, age, m.visceral);
    if (count == 0) return age;
    return fmax(0.0, age + 5.0 * sum / count);
}
