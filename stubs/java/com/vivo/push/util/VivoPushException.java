package com.vivo.push.util;

/** Stand-in for the vivo push SDK's error. */
public class VivoPushException extends Exception {
}
