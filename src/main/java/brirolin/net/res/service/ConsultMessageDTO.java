package brirolin.net.res.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import brirolin.net.res.consult1.ConsultMessage;

import modulebase.net.res.pat.UserPat;
import modulebase.net.res.user.Doc;

/**
 * One message of the online service chat.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultMessageDTO implements Serializable {
    public ConsultMessage consultMessage;
    public UserPat userPat;
    public Doc userDocVo;
}
