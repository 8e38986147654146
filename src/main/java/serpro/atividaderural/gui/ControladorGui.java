/*
 * Coordinates the application's screens and its single open declaration through static state only:
 * the open DeclaracaoAtividadeRural, the panel on display, and four listener lists that are
 * created lazily and set back to null when emptied. Panel changes go through acionarPainel, which
 * decides whether a switch is allowed, and alterarPainel, which saves the open declaration and
 * swaps the container's body. abrirDemonstrativo and fecharDemonstrativo work as a pair: opening
 * registers the container panel as a listener and drops the welcome panel, and closing undoes both
 * and shows the welcome panel again. Errors go to tratarException, which chooses a dialog or a log
 * entry by exception type.
 */
package serpro.atividaderural.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.exception.AplicacaoException;
import serpro.atividaderural.gui.listener.CabecalhoFichaListener;
import serpro.atividaderural.gui.listener.DemonstrativoListener;
import serpro.atividaderural.gui.listener.HelpListener;
import serpro.atividaderural.gui.listener.MensagemFichaListener;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.ppgd.app.acoes.NovoDemonstrativoAction;
import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.PainelCacher;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.persistenciagenerica.BackupInexistenteException;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;

public class ControladorGui {

	/**
	 * Null whenever no declaration is open; isDemonstrativoAberto, the save path and the close
	 * path all test this value.
	 */
	private static DeclaracaoAtividadeRural demonstrativoAberto = null;

	/**
	 * Null before the first switch and right after a close; in that state acionarPainel switches
	 * without asking the current panel whether it may be left.
	 */
	private static PainelDemonstrativoIf painelAtualmenteExibido = null;

	/**
	 * Each listener list is null until its first add and returns to null when its last listener is
	 * removed, so every dispatch method checks for null before looping.
	 */
	private static List<DemonstrativoListener> listaEscutadores = null;
	
	private static List<CabecalhoFichaListener> listaEscutadoresCabecalhoFicha = null;
	
	private static List<MensagemFichaListener> listaEscutadoresMensagemFicha = null;
	
	private static List<HelpListener> listaEscutadoresHelp = null;

	private static void dispatchDemonstrativoAberto() {
		if (listaEscutadores != null) {
			for (DemonstrativoListener lListener : listaEscutadores) {
				lListener.demonstrativoAberto();
			}
		}
	}

	/**
	 * Works as a veto: the first listener that returns false stops the loop, so later listeners
	 * are not asked, and the result is false. With no listeners the result is true and the close
	 * goes ahead.
	 */
	private static boolean dispatchDemonstrativoVaiFechar() {
		boolean lRet = true;
		if (listaEscutadores != null) {
			for (DemonstrativoListener lListener : listaEscutadores) {
				if (!lListener.demonstrativoVaiFechar()) {
					lRet = false;
					break;
				}
			}
		}
		return lRet;
	}

	private static void dispatchDemonstrativoFechado() {
		if (listaEscutadores != null) {
			for (DemonstrativoListener lListener : listaEscutadores) {
				lListener.demonstrativoFechado();
			}
		}
	}

	private static void dispatchDemonstrativoSalvo() {
		if (listaEscutadores != null) {
			for (DemonstrativoListener lListener : listaEscutadores) {
				lListener.demonstrativoSalvo();
			}
		}
	}

	private static void dispatchMudouNumeroDemonstrativos() {
		if (listaEscutadores != null) {
			for (DemonstrativoListener lListener : listaEscutadores) {
				lListener.mudouNumeroDemonstrativos();
			}
		}
	}

	private static void dispatchMudouCabecalho(String pNovoTextoCabecalho) {
		if (listaEscutadoresCabecalhoFicha != null) {
			for (CabecalhoFichaListener lListener : listaEscutadoresCabecalhoFicha) {
				lListener.cabecalhoAlterado(pNovoTextoCabecalho);
			}
		}
	}
	
	private static void dispatchMudouMensagem(String pNovaMensagem) {
		if (listaEscutadoresMensagemFicha != null) {
			for (MensagemFichaListener lListener : listaEscutadoresMensagemFicha) {
				lListener.mensagemAlterada(pNovaMensagem);
			}
		}
	}

	private static void dispatchMudouHelpId(String pNovoHelpId) {
		if (listaEscutadoresHelp != null) {
			for (HelpListener lListener : listaEscutadoresHelp) {
				lListener.helpIdAlterado(pNovoHelpId);
			}
		}
	}
	
	/**
	 * There is no duplicate check, so a listener added twice is notified twice; each remove call
	 * drops one occurrence.
	 */
	public static void addDemonstrativoListener(DemonstrativoListener pListener) {
		if (listaEscutadores == null) {
			listaEscutadores = new ArrayList<DemonstrativoListener>();
		}
		listaEscutadores.add(pListener);
	}

	public static void removeDemonstrativoListener(DemonstrativoListener pListener) {
		if (listaEscutadores != null) {
			listaEscutadores.remove(pListener);
			if (listaEscutadores.isEmpty()) {
				listaEscutadores = null;
			}
		}
	}
	
	public static void addCabecalhoFichaListener(CabecalhoFichaListener pListener) {
		if (listaEscutadoresCabecalhoFicha == null) {
			listaEscutadoresCabecalhoFicha = new ArrayList<CabecalhoFichaListener>();
		}
		listaEscutadoresCabecalhoFicha.add(pListener);
	}
	
	public static void removeCabecalhoFichaListener(CabecalhoFichaListener pListener) {
		if (listaEscutadoresCabecalhoFicha != null) {
			listaEscutadoresCabecalhoFicha.remove(pListener);
			if (listaEscutadoresCabecalhoFicha.isEmpty()) {
				listaEscutadoresCabecalhoFicha = null;
			}
		}
	}
	
	public static void addMensagemFichaListener(MensagemFichaListener pListener) {
		if (listaEscutadoresMensagemFicha == null) {
			listaEscutadoresMensagemFicha = new ArrayList<MensagemFichaListener>();
		}
		listaEscutadoresMensagemFicha.add(pListener);
	}
	
	public static void removeMensagemFichaListener(MensagemFichaListener pListener) {
		if (listaEscutadoresMensagemFicha != null) {
			listaEscutadoresMensagemFicha.remove(pListener);
			if (listaEscutadoresMensagemFicha.isEmpty()) {
				listaEscutadoresMensagemFicha = null;
			}
		}
	}

	public static void addHelpListener(HelpListener pListener) {
		if (listaEscutadoresHelp == null) {
			listaEscutadoresHelp = new ArrayList<HelpListener>();
		}
		listaEscutadoresHelp.add(pListener);
	}

	public static void removeHelpListener(HelpListener pListener) {
		if (listaEscutadoresHelp != null) {
			listaEscutadoresHelp.remove(pListener);
			if (listaEscutadoresHelp.isEmpty()) {
				listaEscutadoresHelp = null;
			}
		}
	}	
	
	/**
	 * Sends the current open or closed state and the declaration count to listeners already
	 * registered, then registers the welcome panel and shows it. The welcome panel is added after
	 * these events, so it does not receive them.
	 */
	public static void init() {
		if (isDemonstrativoAberto()) {
			ControladorGui.dispatchDemonstrativoAberto();
		} else {
			ControladorGui.dispatchDemonstrativoFechado();
		}
		dispatchMudouNumeroDemonstrativos();
		AtividadeRuralBemVindos painelBemVindos = (AtividadeRuralBemVindos) PainelCacher.getInstancia().obtemUrgentemente(NavegacaoIf.PAINEL_BEM_VINDOS);
		ControladorGui.addDemonstrativoListener(painelBemVindos);
		ControladorGui.acionarPainel(painelBemVindos);
	}

	/**
	 * Runs NovoDemonstrativoAction with a null event only when no declaration exists and the user
	 * confirms. existemDemonstrativos also returns false on error, so an error leads to the prompt
	 * as well.
	 */
	private static void verificarExisteDemonstrativo() {
		if (!existemDemonstrativos() && GuiUtil.mostrarConfirma("ConfirmaAindaNaoExisteDemonstrativo")) {
			(new NovoDemonstrativoAction()).actionPerformed(null);
		}
	}
	
	public static DeclaracaoAtividadeRural getDemonstrativoAberto() {
		return ControladorGui.demonstrativoAberto;
	}

	private static void setDemonstrativoAberto(DeclaracaoAtividadeRural pDemonstrativoAberto) {
		ControladorGui.demonstrativoAberto = pDemonstrativoAberto;
	}

	public static void setPainelAtualmenteExibido(PainelDemonstrativoIf pPainelAtualmenteExibido) {
		ControladorGui.painelAtualmenteExibido = pPainelAtualmenteExibido;
	}

	public static PainelDemonstrativoIf getPainelAtualmenteExibido() {
		return ControladorGui.painelAtualmenteExibido;
	}

	/**
	 * Handling depends on type. AplicacaoException goes to an error dialog. HashInvalidoException
	 * offers to restore the backup of the file named in the exception, then reports success or, on
	 * BackupInexistenteException, the expected backup path. Anything else is only logged with its
	 * message and stack trace, with no dialog.
	 */
	public static void tratarException(Exception pExcecao) {
		if (pExcecao instanceof AplicacaoException) {
			GuiUtil.mostrarErro(pExcecao);
		} else if(pExcecao instanceof HashInvalidoException){
			FabricaUtilitarios.printStackEmDesenvolvimento(pExcecao);
			HashInvalidoException ex = (HashInvalidoException) pExcecao;
			int result = JOptionPane.showConfirmDialog(null, "Foi detectado que o arquivo desta declaração está corrompido. \nGostaria que o sistema restaurasse um backup deste arquivo?",
					"Erro ao Abrir", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
        	if(result == JOptionPane.YES_OPTION){
        		try {
        			AtividadeRuralFacade.getInstancia().restaurarBackup(ex.getPathArquivo());
					JOptionPane.showMessageDialog(null, "Declaração restaurada do backup com sucesso.", "Backup Restaurado", JOptionPane.INFORMATION_MESSAGE, null);
				} catch (BackupInexistenteException e) {
					JOptionPane.showMessageDialog(null, "Ocorreu um erro ao restaurar o backup. \nNão foi possível localizar o arquivo de backup em: "+ e.getArquivoBkp() , "Erro ao Restaurar Backup", JOptionPane.ERROR_MESSAGE, null);
				}
        	}
		} else {
			LogPPGD.erro(pExcecao.getMessage());
			pExcecao.printStackTrace();
		}
	}

	/**
	 * The string is first used as a PainelCacher key; when the cache returns null, it is treated
	 * as a fully qualified class name and instantiated through its no-argument constructor. Any
	 * failure here, including a class that is not a PainelDemonstrativoIf, goes to tratarException
	 * and the method returns false.
	 */
	public static boolean acionarPainel(String pPainelAcionado) {
		boolean lTrocouPainel = false;
		try {
			JPanel painelAcionado = PainelCacher.getInstancia().obtemUrgentemente(pPainelAcionado);
			if (painelAcionado == null) {
				Class<?> c = Class.forName(pPainelAcionado);
				painelAcionado = (JPanel) c.newInstance();
			}
			lTrocouPainel = acionarPainel((PainelDemonstrativoIf) painelAcionado);
		}catch (Exception ex) {
			ControladorGui.tratarException(ex);
		}
		return lTrocouPainel;
	}

	/**
	 * Switches when no panel is shown yet, or when the requested panel has a different class and
	 * the current panel's isPodeSair allows leaving. Requesting the class already on screen
	 * returns false with no change, even for a different instance. Enter is added as a navigation
	 * key before these checks, so it is applied even when no switch happens.
	 */
	public static boolean acionarPainel(PainelDemonstrativoIf pPainelAcionado) {
		boolean lTrocouPainel = false;
		PainelDemonstrativoIf painelAtual = ControladorGui.getPainelAtualmenteExibido();
		GuiUtil.adicionarEnterComoTeclaDeNavegacao((JPanel) pPainelAcionado);
		if (painelAtual == null) {
			try {
				alterarPainel(pPainelAcionado);
				lTrocouPainel = true;
			} catch (Exception ex) {
				ControladorGui.tratarException(ex);
				lTrocouPainel = false;
			}
		} else if (!(ControladorGui.getPainelAtualmenteExibido().getClass().getName().equals(pPainelAcionado.getClass().getName()))) {
			if (painelAtual.isPodeSair()) {
				try {
					// The table model of a PainelPrincipalAb is refreshed each time that panel is
					// entered, before alterarPainel runs.
					if (pPainelAcionado instanceof PainelPrincipalAb) {
						PainelPrincipalAb painelPrincipal = (PainelPrincipalAb) pPainelAcionado;
						AtividadeRuralTableModelAb aRuralTableModel = (AtividadeRuralTableModelAb) painelPrincipal.getTabela().getModel();
						aRuralTableModel.refresh();
					}
					alterarPainel(pPainelAcionado);
					lTrocouPainel = true;
				} catch (Exception ex) {
					ControladorGui.tratarException(ex);
					lTrocouPainel = false;
				}
			}
		}
		return lTrocouPainel;
	}

	/**
	 * The order of steps matters. preExibir runs before anything changes. The open declaration is
	 * saved before the body is swapped, so if saving throws, the previous panel stays and the
	 * caller returns false. The title image is replaced only when the new panel supplies one;
	 * otherwise the previous image stays. The current-panel field is updated before the platform
	 * shows the container, and posExibir runs last.
	 */
	private static void alterarPainel(PainelDemonstrativoIf pPainelAcionado) throws Exception {
		pPainelAcionado.preExibir();
		PainelContainer lPainelBasico = obterPainelContainer();
		salvarDemonstrativoAberto();
		ImageIcon lImagem = pPainelAcionado.getImagemTitulo();
		if (lImagem != null) {
			lPainelBasico.setImagem(lImagem);
		}
		lPainelBasico.mudaCorpoPainelPrincipal(pPainelAcionado);
		ControladorGui.setPainelAtualmenteExibido(pPainelAcionado);
		PlataformaPPGD.getPlataforma().mudaPainelExibido(lPainelBasico);
		JComponent lComponent = pPainelAcionado.getDefaultFocus();
		// Focus is not moved while the system state is EM_PENDENCIA.
		if (lComponent != null && AtividadeRuralUtil.getEstadoSistema() != AtividadeRuralUtil.EM_PENDENCIA) {
			lComponent.requestFocusInWindow();
		}
		// When the open declaration has a total entry count of zero or less, the main window is
		// told that no escrituracao record exists; this method never reports the opposite.
		if (getDemonstrativoAberto() != null
		&& getDemonstrativoAberto().getEscrituracao().getQuantidadeTotalLancamentos() <= 0){
			ControladorGui.getJanelaPrincipal().existeRegistroDeEscrituracao(false);
		}
		pPainelAcionado.posExibir();
	}

	private static PainelContainer obterPainelContainer() {
		return (PainelContainer) PainelCacher.getInstancia().obtemUrgentemente(PainelContainer.class.getName());
	}

	public static JanelaPrincipalAtividadeRural getJanelaPrincipal() {
		return (JanelaPrincipalAtividadeRural) PlataformaPPGD.getPlataforma().getJanelaPrincipal();
	}

	/**
	 * Nothing happens unless a declaration is open and no DemonstrativoListener vetoes the close.
	 * The declaration is saved and backed up directly through the facade, so, unlike
	 * salvarDemonstrativo, no saved event is sent. State is then cleared step by step: panel
	 * observers, container listeners, the panel cache, the current panel and declaration, field
	 * mappings and the declaration cache. Only after that do listeners hear about the close.
	 */
	public static void fecharDemonstrativo() {
		try {
			if (ControladorGui.isDemonstrativoAberto()) {
				if (dispatchDemonstrativoVaiFechar()) {
					DeclaracaoAtividadeRural lDemonstrativoAberto = getDemonstrativoAberto();
					AtividadeRuralFacade.getInstancia();
					AtividadeRuralFacade.sincronizarIdentificacaoContribuinte(lDemonstrativoAberto);
					AtividadeRuralFacade.getInstancia().salvarDeclaracao(lDemonstrativoAberto);
					AtividadeRuralFacade.getInstancia().fazerBackup(AtividadeRuralFacade.getInstancia().getIdDeclaracaoAberto());
					lDemonstrativoAberto.removeObservadores(new Class[]{JPanel.class});
					removeListeners();
					PainelCacher.getInstancia().encerra();
					ControladorGui.setPainelAtualmenteExibido(null);
					ControladorGui.setDemonstrativoAberto(null);
					MapeamentoInformacaoEditCampo.limpaAssociacoes();
					AtividadeRuralFacade.limpaCacheDeclaracoes();
					ControladorGui.dispatchDemonstrativoFechado();
					System.gc();
					// The current panel is now null, so acionarPainel shows the welcome panel
					// without asking any panel whether it may be left.
					AtividadeRuralBemVindos painelBemVindos = (AtividadeRuralBemVindos) PainelCacher.getInstancia().obtemUrgentemente(NavegacaoIf.PAINEL_BEM_VINDOS);
                    ControladorGui.addDemonstrativoListener(painelBemVindos);
                    ControladorGui.acionarPainel(painelBemVindos);
				}
			}
		} catch (Exception e) {
			ControladorGui.tratarException(e);
		}
	}
	
	/**
	 * Undoes exactly the four registrations made in abrirDemonstrativo; the two methods must be
	 * kept in step.
	 */
	private static void removeListeners(){
		PainelContainer painelContainer = obterPainelContainer();
		removeCabecalhoFichaListener(painelContainer);
		removeMensagemFichaListener(painelContainer);
		removeHelpListener(painelContainer);
		removeDemonstrativoListener(painelContainer.getHoraSalvamentoPanel1());
	}

	/**
	 * Listeners are registered before the declaration is set as open, and the main window is
	 * disabled while loading. The catch block re-enables the window so that a failure leaves it
	 * usable.
	 */
	public static void abrirDemonstrativo(IdDeclaracaoAtividadeRural pId) {
		try {
			AtividadeRuralFacade.limpaCacheDeclaracoes();
			AtividadeRuralFacade.abreDeclaracao(pId);
			PainelContainer pc = ControladorGui.obterPainelContainer();
			ControladorGui.addDemonstrativoListener(pc.getHoraSalvamentoPanel1());
			ControladorGui.addCabecalhoFichaListener(pc);
			ControladorGui.addMensagemFichaListener(pc);
			ControladorGui.addHelpListener(pc);
			AtividadeRuralBemVindos painelBemVindos = (AtividadeRuralBemVindos) PainelCacher.getInstancia().obtemUrgentemente(NavegacaoIf.PAINEL_BEM_VINDOS);
            ControladorGui.removeDemonstrativoListener(painelBemVindos);
			PlataformaPPGD.getPlataforma().getJanelaPrincipal().setEnabled(false);
			ControladorGui.setDemonstrativoAberto(AtividadeRuralFacade.getInstancia().getDeclaracao());
			// When the plan of accounts is empty, the declaration is filled again from its XML
			// file at the path carried by the id.
			if (AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().getColecaoPlanoContas().recuperarLista().isEmpty()) {
				RepositorioXMLDefault repositorio = new RepositorioXMLDefault();
				repositorio.preencheObjeto(AtividadeRuralFacade.getInstancia().getDeclaracao(), pId.getPathArquivo(), true);
			}
			AtividadeRuralFacade.getInstancia().getDeclaracao().getEscrituracao().obterPlanoDeContasUtilizado();
			// Switching to the identification panel goes through alterarPainel, which also saves
			// the newly opened declaration. The last accessed item is recorded only if the switch
			// happened.
			if (ControladorGui.acionarPainel(NavegacaoIf.PAINEL_IDENTIFICACAO_CONTRIBUINTE)) {
				ControladorGui.getJanelaPrincipal().setLastAccessedItem(NavegacaoIf.PAINEL_IDENTIFICACAO_CONTRIBUINTE);
			}
			ControladorGui.dispatchDemonstrativoAberto();
			PlataformaPPGD.getPlataforma().getJanelaPrincipal().setEnabled(true);
			getPainelAtualmenteExibido().getDefaultFocus().requestFocusInWindow();
		} catch (Exception e) {
			PlataformaPPGD.getPlataforma().getJanelaPrincipal().setEnabled(true);
			ControladorGui.tratarException(e);
		}
	}

	public static void abrirDemonstrativo(DeclaracaoAtividadeRural pDec) {
	}
	
	public static boolean isDemonstrativoAberto() {
		return ControladorGui.getDemonstrativoAberto() != null;
	}


	/**
	 * Does nothing when no declaration is open; otherwise the contributor identification is
	 * synchronized into the declaration before it is saved.
	 */
	public static void salvarDemonstrativoAberto() throws Exception {
		DeclaracaoAtividadeRural dec = ControladorGui.getDemonstrativoAberto();
		if (dec != null) {
			AtividadeRuralFacade.getInstancia();
			AtividadeRuralFacade.sincronizarIdentificacaoContribuinte(dec);
			ControladorGui.salvarDemonstrativo(dec);
		}
	}

	/**
	 * After saving, listeners receive both the saved event and the count event, and the count
	 * event is sent even when the count did not change.
	 */
	public static void salvarDemonstrativo(DeclaracaoAtividadeRural dec) throws Exception {
		AtividadeRuralFacade.getInstancia().salvarDeclaracao(dec);
		ControladorGui.dispatchDemonstrativoSalvo();
		ControladorGui.dispatchMudouNumeroDemonstrativos();
	}

	/**
	 * Deletes in list order. If one deletion throws, the remaining ids are skipped and no count
	 * event is sent; an empty list still sends the count event.
	 */
	public static void excluirDemonstrativo(List<IdDeclaracaoAtividadeRural> pIds) {
		try {
			for (IdDeclaracaoAtividadeRural identificadorDeclaracao : pIds) {
				AtividadeRuralFacade.excluirDeclaracao(identificadorDeclaracao);
			}
			ControladorGui.dispatchMudouNumeroDemonstrativos();
		} catch (Exception e) {
			ControladorGui.tratarException(e);
		}
	}

	/**
	 * Errors are shown through tratarException and reported as false.
	 */
	public static boolean existemDemonstrativos() {
		boolean lRet = false;
		try {
			lRet = AtividadeRuralFacade.getInstancia().existeDeclaracoes();
		} catch (Exception e) {
			ControladorGui.tratarException(e);
			lRet = false;
		}
		return lRet;
	}
	
	/**
	 * An exception from any listener stops delivery to the later listeners and goes to
	 * tratarException; the two methods below behave the same way.
	 */
	public static void alterarCabecalhoFicha(String pNovoTextoCabecalho) {
		try {
			ControladorGui.dispatchMudouCabecalho(pNovoTextoCabecalho);
		} catch (Exception e) {
			ControladorGui.tratarException(e);
		}
	}
	
	public static void alterarMensagemFicha(String pNovaMensagem) {
		try {
			ControladorGui.dispatchMudouMensagem(pNovaMensagem);
		} catch (Exception e) {
			ControladorGui.tratarException(e);
		}
	}

	public static void alterarHelpId(String pNovoHelpId) {
		try {
			ControladorGui.dispatchMudouHelpId(pNovoHelpId);
		} catch (Exception e) {
			ControladorGui.tratarException(e);
		}
	}
	
	public static void atualizarNumeroDemonstrativos() {
		try {
			 ControladorGui.dispatchMudouNumeroDemonstrativos();
		} catch (Exception e) {
			ControladorGui.tratarException(e);
		}
	}
}
