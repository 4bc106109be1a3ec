/*
 * Four fixed HTML strings, one per record kind, held in public fields; nothing in the class builds
 * or changes them.
 */
package mdistance.net.res.examine.emr;

/**
 * 病历示例内容(html): 入院记录、病程记录、手术记录、出院记录
 */
public class BeanTest {
    public String admissionRecord = "<h3>入院记录</h3><p>主诉：左手末节指外伤后疼痛、出血2小时。</p><p>诊断：左手末节指开放性骨折。</p>";
    public String courseRecord = "<h3>病程记录</h3><p>术后第一日，伤口无渗出，患指血运良好。</p>";
    public String surgeryRecord = "<h3>手术记录</h3><p>术式：左手末节指骨折清创复位内固定术。</p>";
    public String dischargeRecord = "<h3>出院记录</h3><p>伤口愈合良好，予以出院，两周后门诊复查。</p>";
}
