package mpat.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatGroupData implements Serializable {
    public List<String> followIdList;
    public String names;
}
