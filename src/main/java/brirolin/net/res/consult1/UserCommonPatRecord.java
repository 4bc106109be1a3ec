package brirolin.net.res.consult1;

/**
 * A record of the consulting patient at a hospital: the base's record, under the name this
 * package's answers use.
 */
public class UserCommonPatRecord extends modulebase.net.res.pat.UserCommonPatRecord {
}
