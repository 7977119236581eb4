package com.melsadex.join.homed.mobile.beifangyun.widget.MP3player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses LRC text: each "[mm:ss.xx]" tag in front of a line gives that line one row; lines
 * without a time tag ([ti:], [ar:] ...) are skipped. Rows come back sorted by time.
 */
public class DefaultLrcBuilder implements ILrcBuilder {
    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    @Override
    public List<LrcRow> getLrcRows(String rawLrc) {
        List<LrcRow> rows = new ArrayList<LrcRow>();
        if (rawLrc == null) return rows;
        for (String line : rawLrc.split("\\r?\\n")) {
            Matcher m = TAG.matcher(line);
            List<Long> times = new ArrayList<Long>();
            int end = 0;
            while (m.find() && m.start() == end) {
                long ms = (Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 1000;
                String frac = m.group(3);
                if (frac != null) ms += Long.parseLong(frac) * (frac.length() == 2 ? 10 : frac.length() == 1 ? 100 : 1);
                times.add(ms);
                end = m.end();
            }
            String content = line.substring(end).trim();
            for (Long t : times) rows.add(new LrcRow(t, content));
        }
        Collections.sort(rows);
        return rows;
    }
}
