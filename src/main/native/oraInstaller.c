/*
 * liboraInstaller: the Unix native methods of oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps.
 * Failures that the Java side reports are thrown as oracle.sysman.oii.oiil.OiilNativeException
 * whose message is a key of the runtime message bundle (S_...).
 */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <grp.h>
#include <ifaddrs.h>
#include <mntent.h>
#include <netinet/in.h>
#include <pwd.h>
#include <signal.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>
#include <utime.h>

#define FN(name) JNICALL Java_oracle_sysman_oii_oiip_osd_unix_OiipuUnixOps_##name

static void throwNative(JNIEnv *env, const char *key)
{
    jclass cls = (*env)->FindClass(env, "oracle/sysman/oii/oiil/OiilNativeException");
    if (cls != NULL)
        (*env)->ThrowNew(env, cls, key);
}

static void throwIO(JNIEnv *env, const char *msg)
{
    jclass cls = (*env)->FindClass(env, "java/io/IOException");
    if (cls != NULL)
        (*env)->ThrowNew(env, cls, msg);
}

/* Returns a malloc'ed copy of the Java string, or NULL for null. */
static char *str(JNIEnv *env, jstring js)
{
    if (js == NULL)
        return NULL;
    const char *s = (*env)->GetStringUTFChars(env, js, NULL);
    char *copy = s ? strdup(s) : NULL;
    if (s)
        (*env)->ReleaseStringUTFChars(env, js, s);
    return copy;
}

static jstring jstr(JNIEnv *env, const char *s)
{
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}

static jobjectArray jarr(JNIEnv *env, char **items, int n)
{
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jobjectArray arr = (*env)->NewObjectArray(env, n, cls, NULL);
    for (int i = 0; arr && i < n; i++)
        (*env)->SetObjectArrayElement(env, arr, i, (*env)->NewStringUTF(env, items[i]));
    return arr;
}

static int contains(char **items, int n, const char *s)
{
    for (int i = 0; i < n; i++)
        if (strcmp(items[i], s) == 0)
            return 1;
    return 0;
}

static void freeAll(char **items, int n)
{
    for (int i = 0; i < n; i++)
        free(items[i]);
    free(items);
}

/* Runs the command line with /bin/sh and waits; with english set the child runs in the C locale. */
static int runShell(const char *cmd, int english, const char *log)
{
    pid_t pid = fork();
    if (pid < 0)
        return -1;
    if (pid == 0)
    {
        if (english)
        {
            setenv("LC_ALL", "C", 1);
            setenv("LANG", "C", 1);
        }
        if (log)
        {
            int fd = open(log, O_WRONLY | O_CREAT | O_APPEND, 0644);
            if (fd >= 0)
            {
                dup2(fd, 1);
                dup2(fd, 2);
                close(fd);
            }
        }
        execl("/bin/sh", "sh", "-c", cmd, (char *)NULL);
        _exit(127);
    }
    int status;
    while (waitpid(pid, &status, 0) < 0)
        if (errno != EINTR)
            return -1;
    return WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}

static const char *ownerError(int err)
{
    return (err == EPERM || err == EACCES) ? "S_OWNER_NOT_PERMITTED" : "S_OWNER_CHANGE_FAILED";
}

/* Sets owner and/or group (empty or NULL = unchanged); returns NULL or the failure key. */
static const char *setOwner(const char *file, const char *owner, const char *group)
{
    uid_t uid = (uid_t)-1;
    gid_t gid = (gid_t)-1;
    if (owner && *owner)
    {
        struct passwd *pw = getpwnam(owner);
        if (!pw)
            return "S_OWNER_UNKNOWN_USER";
        uid = pw->pw_uid;
    }
    if (group && *group)
    {
        struct group *gr = getgrnam(group);
        if (!gr)
            return "S_OWNER_UNKNOWN_GROUP";
        gid = gr->gr_gid;
    }
    if ((uid != (uid_t)-1 || gid != (gid_t)-1) && chown(file, uid, gid) != 0)
        return ownerError(errno);
    return NULL;
}

static const char *groupName(gid_t gid)
{
    struct group *gr = getgrgid(gid);
    return gr ? gr->gr_name : NULL;
}

JNIEXPORT jint FN(getUserId)(JNIEnv *env, jobject self)
{
    return (jint)getuid();
}

JNIEXPORT jint FN(ssgetUidux)(JNIEnv *env, jclass cls)
{
    return (jint)getuid();
}

JNIEXPORT jstring FN(ssgetUidNameux)(JNIEnv *env, jclass cls)
{
    struct passwd *pw = getpwuid(getuid());
    return jstr(env, pw ? pw->pw_name : NULL);
}

/* Primary group of the user. */
JNIEXPORT jstring FN(ssgetCurrentGroupOfUserux)(JNIEnv *env, jclass cls, jstring juser)
{
    char *user = str(env, juser);
    struct passwd *pw = user ? getpwnam(user) : getpwuid(getuid());
    free(user);
    return jstr(env, pw ? groupName(pw->pw_gid) : NULL);
}

/* Group this process runs with when the user is the current one, else the user's primary group. */
JNIEXPORT jstring FN(ssgetCurrentActiveUserGroupux)(JNIEnv *env, jclass cls, jstring juser)
{
    char *user = str(env, juser);
    struct passwd *pw = user ? getpwnam(user) : NULL;
    free(user);
    if (pw == NULL || pw->pw_uid == geteuid())
        return jstr(env, groupName(getegid()));
    return jstr(env, groupName(pw->pw_gid));
}

/* Names of the groups this process belongs to. */
JNIEXPORT jobjectArray FN(getUnixGroups)(JNIEnv *env, jclass cls)
{
    int n = getgroups(0, NULL);
    gid_t *gids = malloc(sizeof(gid_t) * (n + 1));
    n = getgroups(n, gids);
    gids[n < 0 ? 0 : n] = getegid();
    char **names = malloc(sizeof(char *) * (n + 1));
    int count = 0;
    for (int i = 0; i <= n && n >= 0; i++)
    {
        const char *name = groupName(gids[i]);
        if (name && !contains(names, count, name))
            names[count++] = strdup(name);
    }
    jobjectArray arr = jarr(env, names, count);
    freeAll(names, count);
    free(gids);
    return arr;
}

/* Sets the mode; 0 on success, else the errno value. */
JNIEXPORT jint FN(chmod)(JNIEnv *env, jclass cls, jstring jfile, jint mode)
{
    char *file = str(env, jfile);
    if (!file)
    {
        throwNative(env, "S_PERMISSION_FILE_NOT_FOUND");
        return -1;
    }
    int rc = chmod(file, (mode_t)mode) == 0 ? 0 : errno;
    free(file);
    return rc;
}

/* Sets the mode; 0 on success, else the errno value, as chmod. */
JNIEXPORT jint FN(changePermission)(JNIEnv *env, jclass cls, jstring jfile, jint mode)
{
    return Java_oracle_sysman_oii_oiip_osd_unix_OiipuUnixOps_chmod(env, cls, jfile, mode);
}

/* Permission bits (including setuid, setgid, sticky) of the file. */
JNIEXPORT jint FN(getPermission)(JNIEnv *env, jclass cls, jstring jfile)
{
    char *file = str(env, jfile);
    struct stat st;
    int rc = file ? stat(file, &st) : -1;
    free(file);
    if (rc != 0)
    {
        throwNative(env, "S_PERMISSION_FILE_NOT_FOUND");
        return -1;
    }
    return (jint)(st.st_mode & 07777);
}

/* Sets the group; 0 on success, -1 for an unknown group, else the errno value. */
JNIEXPORT jint FN(chgrp)(JNIEnv *env, jclass cls, jstring jfile, jstring jgroup)
{
    char *file = str(env, jfile), *group = str(env, jgroup);
    struct group *gr = group ? getgrnam(group) : NULL;
    int rc = (!file || !gr) ? -1 : (chown(file, (uid_t)-1, gr->gr_gid) == 0 ? 0 : errno);
    free(file);
    free(group);
    return rc;
}

JNIEXPORT jint FN(chown)(JNIEnv *env, jclass cls, jstring jfile, jstring jowner, jstring jgroup)
{
    char *file = str(env, jfile), *owner = str(env, jowner), *group = str(env, jgroup);
    const char *err = file ? setOwner(file, owner, group) : "S_OWNER_CHANGE_FAILED";
    free(file);
    free(owner);
    free(group);
    if (err)
    {
        throwNative(env, err);
        return -1;
    }
    return 0;
}

JNIEXPORT jint FN(changeOwnerAndGroup)(JNIEnv *env, jclass cls, jstring jfile, jstring jowner, jstring jgroup)
{
    return Java_oracle_sysman_oii_oiip_osd_unix_OiipuUnixOps_chown(env, cls, jfile, jowner, jgroup);
}

/*
 * Creates the directory (one level) and sets its owner and group when asked. Returns 0, or -1
 * when the path exists and is not a directory; throws when it cannot be created or owned.
 */
JNIEXPORT jint FN(ssMkDir)(JNIEnv *env, jclass cls, jstring jpath, jboolean setOwnerFlag, jstring jowner,
                           jboolean setGroupFlag, jstring jgroup)
{
    char *path = str(env, jpath);
    struct stat st;
    int rc = 0;
    const char *err = NULL;
    if (!path)
        err = "S_UNABLE_TO_CREATE_DIR";
    else if (stat(path, &st) == 0)
        rc = S_ISDIR(st.st_mode) ? 0 : -1;
    else if (mkdir(path, 0777) != 0 && errno != EEXIST)
        err = "S_UNABLE_TO_CREATE_DIR";
    if (!err && rc == 0 && (setOwnerFlag || setGroupFlag))
    {
        char *owner = setOwnerFlag ? str(env, jowner) : NULL;
        char *group = setGroupFlag ? str(env, jgroup) : NULL;
        err = setOwner(path, owner, group);
        free(owner);
        free(group);
    }
    free(path);
    if (err)
    {
        throwNative(env, err);
        return -1;
    }
    return rc;
}

JNIEXPORT jstring FN(getenv)(JNIEnv *env, jclass cls, jstring jname)
{
    char *name = str(env, jname);
    jstring value = name ? jstr(env, getenv(name)) : NULL;
    free(name);
    return value;
}

/* Sets a variable of this process from "NAME=value". */
JNIEXPORT void FN(setenv)(JNIEnv *env, jclass cls, jstring jline)
{
    char *line = str(env, jline);
    if (line)
        putenv(line); /* the string becomes part of the environment and is kept */
}

/* Starts the command line with /bin/sh without waiting for it. */
JNIEXPORT void FN(asyncExec)(JNIEnv *env, jclass cls, jstring jcmd)
{
    char *cmd = str(env, jcmd);
    if (!cmd)
    {
        throwIO(env, "No command");
        return;
    }
    pid_t pid = fork();
    if (pid == 0)
    {
        /* a grandchild runs the command so that no zombie is left */
        if (fork() == 0)
        {
            setsid();
            execl("/bin/sh", "sh", "-c", cmd, (char *)NULL);
            _exit(127);
        }
        _exit(0);
    }
    free(cmd);
    if (pid < 0)
        throwIO(env, strerror(errno));
    else
        waitpid(pid, NULL, 0);
}

JNIEXPORT jint FN(sysFunction)(JNIEnv *env, jclass cls, jstring jcmd)
{
    char *cmd = str(env, jcmd);
    int rc = cmd ? runShell(cmd, 0, NULL) : -1;
    free(cmd);
    if (rc == -1)
        throwNative(env, "S_NATIVE_CALL_FAILED");
    return rc;
}

JNIEXPORT jint FN(sysFunctionEnglish)(JNIEnv *env, jclass cls, jstring jcmd)
{
    char *cmd = str(env, jcmd);
    int rc = cmd ? runShell(cmd, 1, NULL) : -1;
    free(cmd);
    if (rc == -1)
        throwNative(env, "S_NATIVE_CALL_FAILED");
    return rc;
}

/* Runs the make command line, appending its output to the log file; returns its exit status. */
JNIEXPORT jint FN(executeMakeFile)(JNIEnv *env, jclass cls, jstring jcmd, jstring jlog)
{
    char *cmd = str(env, jcmd), *log = str(env, jlog);
    int rc = cmd ? runShell(cmd, 0, log) : -1;
    free(cmd);
    free(log);
    return rc;
}

JNIEXPORT jstring FN(getCurrentWorkingDir)(JNIEnv *env, jclass cls)
{
    char *dir = getcwd(NULL, 0);
    if (!dir)
    {
        throwNative(env, "S_NATIVE_CALL_FAILED");
        return NULL;
    }
    jstring js = jstr(env, dir);
    free(dir);
    return js;
}

JNIEXPORT jint FN(changeDir)(JNIEnv *env, jclass cls, jstring jdir)
{
    char *dir = str(env, jdir);
    int rc = dir ? chdir(dir) : -1;
    free(dir);
    if (rc != 0)
        throwNative(env, "S_NATIVE_CALL_FAILED");
    return rc;
}

/* Creates toPath as a symbolic link to fromPath; 0 or the errno value. */
JNIEXPORT jint FN(createLinkFunction)(JNIEnv *env, jclass cls, jstring jfrom, jstring jto)
{
    char *from = str(env, jfrom), *to = str(env, jto);
    int rc = (from && to) ? (symlink(from, to) == 0 ? 0 : errno) : -1;
    free(from);
    free(to);
    return rc;
}

/* Removes the symbolic link; 0, or -1 when the path is not a link or cannot be removed. */
JNIEXPORT jint FN(deleteLink)(JNIEnv *env, jclass cls, jstring jfile)
{
    char *file = str(env, jfile);
    struct stat st;
    int rc = (file && lstat(file, &st) == 0 && S_ISLNK(st.st_mode) && unlink(file) == 0) ? 0 : -1;
    free(file);
    return rc;
}

/* Creates the file if it does not exist and sets its times to now; 0 or -1. */
JNIEXPORT jint FN(touchFileFunction)(JNIEnv *env, jclass cls, jstring jfile)
{
    char *file = str(env, jfile);
    int rc = -1;
    if (file)
    {
        int fd = open(file, O_WRONLY | O_CREAT, 0666);
        if (fd >= 0)
        {
            close(fd);
            rc = utime(file, NULL) == 0 ? 0 : -1;
        }
    }
    free(file);
    return rc;
}

/* Whether the path is a symbolic link: false when nothing is there; throws when it is not a link. */
JNIEXPORT jboolean FN(linkExists)(JNIEnv *env, jclass cls, jstring jlink)
{
    char *link = str(env, jlink);
    char buf[1];
    int rc = link ? (int)readlink(link, buf, sizeof(buf)) : -1;
    int err = link ? errno : ENOENT;
    free(link);
    if (rc >= 0)
        return JNI_TRUE;
    if (err == ENOENT || err == ENOTDIR)
        return JNI_FALSE;
    throwNative(env, err == EINVAL ? "S_LINK_SYSTEM_EINVAL"
                     : err == EACCES ? "S_LINK_SYSTEM_EACCES" : "S_LINK_SYSTEM_ERROR");
    return JNI_FALSE;
}

/* Whether the path is a symbolic link whose target exists. */
JNIEXPORT jboolean FN(validLinkExists)(JNIEnv *env, jclass cls, jstring jlink)
{
    char *link = str(env, jlink);
    struct stat lst, st;
    int ok = link && lstat(link, &lst) == 0 && S_ISLNK(lst.st_mode) && stat(link, &st) == 0;
    free(link);
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* Mount points of the file systems holding files (kernel pseudo file systems left out). */
JNIEXPORT jobjectArray FN(ssGetVolumeList)(JNIEnv *env, jclass cls)
{
    FILE *f = setmntent("/proc/self/mounts", "r");
    if (!f)
        f = setmntent("/etc/mtab", "r");
    if (!f)
    {
        throwNative(env, "S_NATIVE_CALL_FAILED");
        return NULL;
    }
    int count = 0, cap = 16;
    char **vols = malloc(sizeof(char *) * cap);
    struct mntent *m;
    while ((m = getmntent(f)) != NULL)
    {
        const char *d = m->mnt_dir;
        if (!strncmp(d, "/proc", 5) || !strncmp(d, "/sys", 4) || !strncmp(d, "/dev", 4)
            || !strncmp(d, "/run", 4) || contains(vols, count, d))
            continue;
        if (count == cap)
            vols = realloc(vols, sizeof(char *) * (cap *= 2));
        vols[count++] = strdup(d);
    }
    endmntent(f);
    jobjectArray arr = jarr(env, vols, count);
    freeAll(vols, count);
    return arr;
}

JNIEXPORT jobjectArray FN(ssGetNetworkInterfaceList)(JNIEnv *env, jclass cls)
{
    struct ifaddrs *ifs, *p;
    if (getifaddrs(&ifs) != 0)
    {
        throwNative(env, "S_NATIVE_CALL_FAILED");
        return NULL;
    }
    int count = 0;
    for (p = ifs; p; p = p->ifa_next)
        count++;
    char **names = malloc(sizeof(char *) * (count + 1));
    count = 0;
    for (p = ifs; p; p = p->ifa_next)
        if (!contains(names, count, p->ifa_name))
            names[count++] = strdup(p->ifa_name);
    freeifaddrs(ifs);
    jobjectArray arr = jarr(env, names, count);
    freeAll(names, count);
    return arr;
}

/* Whether every IPv4 address of the named interfaces is private (10/8, 172.16/12, 192.168/16). */
JNIEXPORT jboolean FN(ssAreInterfacesPrivate)(JNIEnv *env, jclass cls, jobjectArray jnames)
{
    struct ifaddrs *ifs, *p;
    if (getifaddrs(&ifs) != 0)
    {
        throwNative(env, "S_NATIVE_CALL_FAILED");
        return JNI_FALSE;
    }
    jboolean priv = JNI_TRUE;
    int n = jnames ? (*env)->GetArrayLength(env, jnames) : 0;
    for (int i = 0; i < n && priv; i++)
    {
        char *name = str(env, (jstring)(*env)->GetObjectArrayElement(env, jnames, i));
        for (p = ifs; name && p; p = p->ifa_next)
        {
            if (strcmp(p->ifa_name, name) || !p->ifa_addr || p->ifa_addr->sa_family != AF_INET)
                continue;
            unsigned long a = ntohl(((struct sockaddr_in *)p->ifa_addr)->sin_addr.s_addr);
            if (!((a >> 24) == 10 || (a >> 20) == 0xAC1 || (a >> 16) == 0xC0A8))
                priv = JNI_FALSE;
        }
        free(name);
    }
    freeifaddrs(ifs);
    return priv;
}

JNIEXPORT jlong FN(ssGetTotalPhysicalMemoryux)(JNIEnv *env, jclass cls)
{
    return (jlong)sysconf(_SC_PHYS_PAGES) * (jlong)sysconf(_SC_PAGESIZE);
}

JNIEXPORT jlong FN(ssGetAvailablePhysicalMemoryux)(JNIEnv *env, jclass cls)
{
    return (jlong)sysconf(_SC_AVPHYS_PAGES) * (jlong)sysconf(_SC_PAGESIZE);
}
