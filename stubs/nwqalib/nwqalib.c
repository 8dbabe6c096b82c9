/*
 * Stand-in for libnwqalib.so, the native library of com.cn21.nwqa.internal.Helper, which cannot
 * be had. A small working replacement: it reads the local addresses (getifaddrs), the default
 * gateway (/proc/net/route, /proc/net/ipv6_route) and the DNS servers (/etc/resolv.conf) from the
 * OS it runs on. Each function appends strings to the given ArrayList and returns how many it
 * added, or -1 when the OS source cannot be read.
 * Built at build time: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *   stubs/nwqalib/nwqalib.c -o target/native/libnwqalib.so
 */
#include <jni.h>
#include <arpa/inet.h>
#include <ifaddrs.h>
#include <net/if.h>
#include <netinet/in.h>
#include <stdio.h>
#include <string.h>

#define FLAG_ALL 0
#define FLAG_IPV6ONLY 1
#define FLAG_IPV4ONLY 2

static int add(JNIEnv *env, jobject list, const char *s) {
    jclass cls = (*env)->GetObjectClass(env, list);
    jmethodID m = (*env)->GetMethodID(env, cls, "add", "(Ljava/lang/Object;)Z");
    jstring str = (*env)->NewStringUTF(env, s);
    (*env)->CallBooleanMethod(env, list, m, str);
    (*env)->DeleteLocalRef(env, str);
    (*env)->DeleteLocalRef(env, cls);
    return 1;
}

static int wants(int flag, int family) {
    return flag == FLAG_ALL || (flag == FLAG_IPV4ONLY && family == AF_INET)
           || (flag == FLAG_IPV6ONLY && family == AF_INET6);
}

JNIEXPORT jint JNICALL
Java_com_cn21_nwqa_internal_Helper_getLocalIps(JNIEnv *env, jclass cls, jobject list, jint flag) {
    struct ifaddrs *ifs, *i;
    char buf[INET6_ADDRSTRLEN];
    int n = 0;
    if (getifaddrs(&ifs) != 0) return -1;
    for (i = ifs; i != NULL; i = i->ifa_next) {
        if (i->ifa_addr == NULL || !(i->ifa_flags & IFF_UP) || (i->ifa_flags & IFF_LOOPBACK)) continue;
        int family = i->ifa_addr->sa_family;
        if ((family != AF_INET && family != AF_INET6) || !wants(flag, family)) continue;
        const void *a = family == AF_INET ? (const void *) &((struct sockaddr_in *) i->ifa_addr)->sin_addr
                                          : (const void *) &((struct sockaddr_in6 *) i->ifa_addr)->sin6_addr;
        if (inet_ntop(family, a, buf, sizeof buf) != NULL) n += add(env, list, buf);
    }
    freeifaddrs(ifs);
    return n;
}

JNIEXPORT jint JNICALL
Java_com_cn21_nwqa_internal_Helper_getDefaultGateway(JNIEnv *env, jclass cls, jobject list, jint flag) {
    char line[512], buf[INET6_ADDRSTRLEN];
    int n = 0, read = 0;
    FILE *f;
    if (wants(flag, AF_INET) && (f = fopen("/proc/net/route", "r")) != NULL) {
        unsigned int dest, gw, flags;
        read = 1;
        while (fgets(line, sizeof line, f) != NULL) {
            /* Iface Destination Gateway Flags ..., addresses in hex, network byte order */
            if (sscanf(line, "%*s %x %x %x", &dest, &gw, &flags) == 3 && dest == 0 && (flags & 0x2)) {
                struct in_addr a;
                a.s_addr = gw;
                if (inet_ntop(AF_INET, &a, buf, sizeof buf) != NULL) n += add(env, list, buf);
            }
        }
        fclose(f);
    }
    if (wants(flag, AF_INET6) && (f = fopen("/proc/net/ipv6_route", "r")) != NULL) {
        char dest[33], hop[33];
        unsigned int plen;
        read = 1;
        while (fgets(line, sizeof line, f) != NULL) {
            /* dest plen src splen nexthop ... */
            if (sscanf(line, "%32s %x %*s %*s %32s", dest, &plen, hop) == 3 && plen == 0
                && strspn(dest, "0") == 32 && strspn(hop, "0") != 32) {
                struct in6_addr a;
                int k;
                for (k = 0; k < 16; k++) sscanf(hop + 2 * k, "%2hhx", &a.s6_addr[k]);
                if (inet_ntop(AF_INET6, &a, buf, sizeof buf) != NULL) n += add(env, list, buf);
            }
        }
        fclose(f);
    }
    return read ? n : -1;
}

JNIEXPORT jint JNICALL
Java_com_cn21_nwqa_internal_Helper_getLocalDns(JNIEnv *env, jclass cls, jobject list) {
    char line[512], addr[256];
    int n = 0;
    FILE *f = fopen("/etc/resolv.conf", "r");
    if (f == NULL) return -1;
    while (fgets(line, sizeof line, f) != NULL) {
        if (sscanf(line, " nameserver %255s", addr) == 1) n += add(env, list, addr);
    }
    fclose(f);
    return n;
}
