/*
 * Response holder with one public int field, noReadNum, and no behaviour.
 */
package brirolin.net.res.service;

public class ServiceRes {
    public int noReadNum;
}
