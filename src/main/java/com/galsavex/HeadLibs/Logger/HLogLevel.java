/*
 * Lists the levels HLog writes in brackets before a message; ERROR is the only one.
 */
package com.galsavex.HeadLibs.Logger;

public enum HLogLevel {
    ERROR
}
