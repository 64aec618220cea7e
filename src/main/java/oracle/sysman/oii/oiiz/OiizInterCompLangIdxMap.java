package oracle.sysman.oii.oiiz;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;

/**
 * Maps the language sets of one component onto those of the component its sizes roll up into:
 * a set maps to the equal set of the target, or to the target's first set.
 */
public class OiizInterCompLangIdxMap
{
  private OiiiStageCompInvEntry m_mappingComp;
  private OiisLangIndexMapping m_targetMapping;
  private int[] m_anIdxMap;

  public OiizInterCompLangIdxMap(OiiiStageCompInvEntry oSourceComp, OiiiStageCompInvEntry oMappingComp)
  {
    m_mappingComp = oMappingComp;
    m_targetMapping = oMappingComp.getLangIndexMapping();
    Vector vSource = oSourceComp.getLangIndexMapping().getLangSets();
    Vector vTarget = m_targetMapping.getLangSets();
    m_anIdxMap = new int[vSource.size()];
    for (int i = 0; i < m_anIdxMap.length; i++)
      m_anIdxMap[i] = Math.max(vTarget.indexOf(vSource.elementAt(i)), 0);
  }

  public OiiiStageCompInvEntry getMappingComponent()
  {
    return m_mappingComp;
  }

  public OiisLangIndexMapping getTargetLangIndexMapping()
  {
    return m_targetMapping;
  }

  /**
   * Returns the index in the target of the given language set of the source.
   */
  public int getLangSetIdxMap(int nSourceIdx)
  {
    // An index beyond the source's sets also maps to the target's first set.
    return (nSourceIdx < m_anIdxMap.length) ? m_anIdxMap[nSourceIdx] : 0;
  }
}
