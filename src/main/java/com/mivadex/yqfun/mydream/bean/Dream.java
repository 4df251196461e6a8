package com.mivadex.yqfun.mydream.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One dream lookup result, handed to DreamAnalysisActivity as the "dream" extra.
 */
public class Dream implements Serializable {
    public String title;
    public String des;
    /**
     * The analysis lines. It must hold a Serializable List, as the ArrayList from ShowLuckActivity
     * is, for the extra to be written.
     */
    public List<String> list;
}
